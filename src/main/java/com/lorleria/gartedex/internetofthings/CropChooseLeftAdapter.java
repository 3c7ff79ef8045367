/*
 * Adapter for the left-hand category list of a crop picker, with exactly one row marked at a time.
 * The constructor marks every row whose id, as a string, equals selectedId. A click marks only the
 * tapped row, posts its position as a string on the default EventBus, calls onSelectionChanged and
 * rebinds.
 */
package com.lorleria.gartedex.internetofthings;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.mvp.model.ChooseCropBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CropChooseLeftAdapter extends BaseListAdapter {


    private Context context;
    /**
     * One flag per row in cropList order; it is built only in the constructor, so it must stay as
     * long as the list.
     */
    List<Boolean> checkedList = new ArrayList<>();
    private List<ChooseCropBean.DataBean> cropList;
    private String selectedId;

    public CropChooseLeftAdapter(Context context, List<ChooseCropBean.DataBean> list, int layout, String selectedId) {
        super(context, list, layout);
        this.context = context;
        this.cropList = list;
        this.selectedId = selectedId;
        for (int i = 0; i < cropList.size(); i++) {
            // Ids are compared as text, so a null selectedId matches nothing, and rows sharing the
            // selected id all start checked.
            if ((cropList.get(i).getId() + "").equals(selectedId)) {
                checkedList.add(true);
            } else {
                checkedList.add(false);
            }
        }
    }

    @Override
    protected void onBindItem(ItemClickViewHolder holder, Object item, final int position) {
        CheckBox cb_cropchoose_left = (CheckBox) holder.findView(R.id.cb_cropchoose_left);
        cb_cropchoose_left.setText(cropList.get(position).getCatName());
        // The row's look comes from the flag, not the CheckBox's own toggle: checked rows get the
        // white background, others bg_all.
        if (checkedList.get(position)) {
            cb_cropchoose_left.setChecked(true);
            cb_cropchoose_left.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
        } else {
            cb_cropchoose_left.setChecked(false);
            cb_cropchoose_left.setBackgroundColor(context.getResources().getColor(R.color.bg_all));
        }
        cb_cropchoose_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < checkedList.size(); i++) {
                    if (i == position) {
                        checkedList.set(i, true);
                    } else {
                        checkedList.set(i, false);
                    }
                }
                // Subscribers receive the position as a String, such as "3", not as an int.
                EventBus.getDefault().post("" + position);
                onSelectionChanged();
                notifyDataSetChanged();

            }
        });

    }
}
