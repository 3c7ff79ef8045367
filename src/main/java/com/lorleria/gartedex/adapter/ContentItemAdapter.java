/*
 * Binds each row to a component name, its unit and an editable value field, and keeps typed values
 * in a position-keyed SparseArray so they survive view recycling. On each bind the adapter
 * detaches the watchers left on a reused EditText, restores the saved text for the new position,
 * then attaches a fresh decimal watcher and a saving watcher tied to that position.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.widget.EditText;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.mvp.model.ContentsBean;
import com.gartedex.utils.DecimalTextWatcher;

import java.util.List;

public class ContentItemAdapter extends BaseListAdapter {
    private Context context;
    private List<ContentsBean.DataBean> data;
    /**
     * Holds the typed text for each row position. A position that was never edited reads back as
     * an empty string, and the text stays with the position rather than the item if the list
     * changes.
     */
    private SparseArray<String> values = new SparseArray<String>();

    public ContentItemAdapter(Context context, List<ContentsBean.DataBean> items, int layoutId) {
        super(context, items, layoutId);
        this.context = context;
        this.data = items;
    }

    @Override
    protected void bindViewHolder(ItemClickViewHolder holder, Object data, int position) {
        TextView tvTitle = (TextView) holder.findView(R.id.tv_title);
        TextView tvUnit = (TextView) holder.findView(R.id.tv_unit);
        EditText etItem = (EditText) holder.findView(R.id.et_item);
        tvTitle.setText(""+this.data.get(position).getComponent().getComponentName());
        tvUnit.setText(""+this.data.get(position).getComponent().getUnit());
        // The tag under R.id.et_item holds the watchers added by the previous bind. Removing them
        // first stops a recycled field from writing restored text into the old row's entry: a
        // holder moving from position 0 to 3 would otherwise copy row 3's text into entry 0.
        Object oldWatchers = etItem.getTag(R.id.et_item);
        if (oldWatchers instanceof TextWatcher[]) {
            for (TextWatcher w : (TextWatcher[]) oldWatchers) {
                etItem.removeTextChangedListener(w);
            }
        }
        etItem.setText(values.get(position, ""));
        final int pos = position;
        TextWatcher saver = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Captures pos from this bind, so the saved entry always belongs to the row this
                // watcher was created for.
                values.put(pos, s.toString());
            }
        };
        // The decimal watcher is registered before the saver, so it runs first on each change.
        TextWatcher decimal = new DecimalTextWatcher(etItem, 2, 2);
        etItem.addTextChangedListener(decimal);
        etItem.addTextChangedListener(saver);
        // Stores exactly the two watchers just added, so the next bind of this view can remove
        // them.
        etItem.setTag(R.id.et_item, new TextWatcher[]{decimal, saver});
    }
}
