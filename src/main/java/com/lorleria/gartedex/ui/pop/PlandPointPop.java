/*
 * Shows a search box with a list of place suggestions under it, using the map library's input-tip
 * service. Each text change sends its own asynchronous tip query. Only the reply to the latest
 * query may replace the list's adapter. Every adapter is given the shared listener, whose action
 * closes the popup. The clear button empties the box, which fires the text watcher again.
 */
package com.lorleria.gartedex.ui.pop;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.TipListAdapter;
import com.lorleria.gartedex.callback.ActionCallback;

import java.util.List;

public class PlandPointPop extends PartShadowPopupView {

    EditText etSearch;
    ListView pointListView;
    Context context;
    TipListAdapter adapter;
    private ImageView clearButton;
    /**
     * Counts the queries sent. Each reply compares the number it captured with this counter, so
     * only the newest reply is used. For example, typing "ab" sends query 1 and then query 2. If
     * query 1 answers late, it sees 1 != 2 and is dropped.
     */
    private int requestSeq;
    /**
     * This callback is handed to every adapter built below. Its action runs this popup's dismiss().
     */
    ActionCallback listener = new ActionCallback() {
        @Override
        public void onAction() {
            dismiss();
        }
    };

    public PlandPointPop(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_plandpoint;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        etSearch = findViewById(R.id.et_search);
        pointListView = findViewById(R.id.lv_plandpoint_pop);
        clearButton = (ImageView) findViewById(R.id.iv_clear);
        bindListeners();
    }

    private void bindListeners() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The counter is bumped before the query is built, so the captured seq always
                // names this request and no earlier one.
                final int seq = ++requestSeq;
                InputtipsQuery inputtipsQuery = new InputtipsQuery(charSequence.toString(), "");
                Inputtips inputTips = new Inputtips(context, inputtipsQuery);

                inputTips.setInputtipsListener(new Inputtips.InputtipsListener() {
                    @Override
                    public void onGetInputtips(List<Tip> list, int rCode) {
                        // Only a successful response to the latest query replaces the whole adapter.
                        if (seq != requestSeq || rCode != AMapException.CODE_AMAP_SUCCESS || list == null) {
                            return;
                        }
                        adapter = new TipListAdapter(context, list, R.layout.item_plandpoint_pop, listener);
                        pointListView.setAdapter(adapter);
                    }
                });
                // The call returns at once, and the listener above runs later when the reply
                // arrives, which is why the seq check is needed.
                inputTips.requestInputtipsAsyn();

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptying the text triggers onTextChanged. That sends a query for the empty
                // string and bumps requestSeq, so any reply still pending for the old text is
                // ignored.
                etSearch.setText("");
            }
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    protected void onShow() {
        super.onShow();
    }
}
