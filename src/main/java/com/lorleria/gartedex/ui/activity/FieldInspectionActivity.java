/*
 * Dashboard for field-inspection work orders. It shows two horizontal single-row lists, finished
 * and unfinished, each with the first page of up to 7 orders and a total count, and action buttons
 * shown according to stored permission strings. onCreate finds the views, shows loading and binds
 * the clicks. onResume reloads both lists each time the screen returns to the front, so counts
 * refresh after the add or dispatch screens close. The two requests run independently, and only
 * the finished-list callbacks dismiss the loading indicator. Clicks open the add or dispatch
 * screens, full lists filtered by status, or a voice-content popup.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.WorkorderListAdapter;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.WorkorderListCallback;
import com.lorleria.gartedex.mvp.model.WorkorderListBean;
import com.lorleria.gartedex.mvp.presenter.WorkorderListPresenter;
import com.lorleria.gartedex.ui.pop.XiaoDContentPop;
import com.gartedex.utils.ClickThrottleUtil;
import com.gartedex.utils.PreferenceListUtils;
import com.gartedex.utils.PreferencesUtils;
import com.gartedex.utils.RecyclerViewHelper;
import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.widgets.TZImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FieldInspectionActivity extends BaseActivity {

    private static String TAG = "FieldInspectionActivity";
    RecyclerView unfinishedList;
    RecyclerView finishedList;

    private ImageView orderButton;
    private ImageView addButton;
    private TZImageView mainDialView;
    TextView finishedTotalView;
    TextView unfinishedTotalView;
    List<WorkorderListBean.DataBean.RowsBean> unfinishedRows;
    List<WorkorderListBean.DataBean.RowsBean> finishedRows;
    /**
     * Both load callbacks reassign this field, so it refers to whichever list's adapter was
     * created last.
     */
    WorkorderListAdapter rowsAdapter;

    /**
     * Both requests ask for page 1, with up to 7 rows, of type "4" and useType "1". They differ
     * only in status: "1" fills the finished list and "2" the unfinished one.
     */
    private void loadWorkorders() {
        unfinishedRows = new ArrayList<>();
        finishedRows = new ArrayList<>();
        Map<String, String> params = new HashMap<>();
        params.put("useType", "1");
        params.put("status", "1");
        params.put("type", "4");
        params.put("page", "1");
        params.put("pageSize", "7");
        new WorkorderListPresenter(new WorkorderListCallback() {

            @Override
            public void onLoaded(WorkorderListBean bean, String s) {
                // Only this request dismisses loading, on success or failure, so the unfinished
                // list may still arrive after the indicator has gone.
                dismissLoading();

                // The rows are copied into a new list before being handed to the adapter.
                finishedRows = new ArrayList<>(bean.getData().getRows());
                rowsAdapter = new WorkorderListAdapter(FieldInspectionActivity.this,
                        finishedRows, R.layout.item_horizontal_field_finished, getString(R.string.tjxjwc));
                finishedList.setAdapter(rowsAdapter);
                // The label is the qb string, the server's total (which can exceed the 7 rows
                // shown), then the tiao string.
                finishedTotalView.setText(getString(R.string.qb) + bean.getData().getTotal() + getString(R.string.tiao));
            }

            @Override
            public void onFailure(String message) {
                dismissLoading();
                ToastUtil.showToast(FieldInspectionActivity.this, message);
            }
        }).requestWorkorderList(params);
        Map<String, String> nofinishedParams = new HashMap<>();
        nofinishedParams.put("useType", "1");
        nofinishedParams.put("status", "1");
        nofinishedParams.put("type", "4");
        nofinishedParams.put("page", "1");
        nofinishedParams.put("pageSize", "7");
        // put replaces the earlier "1", so this request sends status "2".
        nofinishedParams.put("status", "2");
        new WorkorderListPresenter(new WorkorderListCallback() {

            @Override
            public void onLoaded(WorkorderListBean bean, String s) {
                unfinishedRows = new ArrayList<>(bean.getData().getRows());
                rowsAdapter = new WorkorderListAdapter(FieldInspectionActivity.this,
                        unfinishedRows, R.layout.item_horizontal_field_nofinish, getString(R.string.tjxjwwc));
                unfinishedList.setAdapter(rowsAdapter);
                unfinishedTotalView.setText(getString(R.string.qb) + bean.getData().getTotal() + getString(R.string.tiao));
            }

            @Override
            public void onFailure(String message) {
                // A failure here only shows a toast. Loading state is left to the finished-list
                // request.
                ToastUtil.showToast(FieldInspectionActivity.this, message);
            }
        }).requestWorkorderList(nofinishedParams);
    }


    private void bindClicks() {
        orderButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        finishedTotalView.setOnClickListener(this);
        unfinishedTotalView.setOnClickListener(this);
        mainDialView.setOnClickListener(this);
    }

    private void findViews() {
        orderButton = findViewById(R.id.iv_fieldinspectionorder);
        addButton = findViewById(R.id.iv_fieldinspectionadd);
        unfinishedList = findViewById(R.id.rv_nofinish);
        finishedList = findViewById(R.id.rv_finished);
        mainDialView = findViewById(R.id.iv_main_d);
        finishedTotalView = findViewById(R.id.tv_fieldinspection_finished_total);
        unfinishedTotalView = findViewById(R.id.tv_fieldinspection_nofinish_total);
        // A horizontal grid with span count 1 lays each list out as a single scrolling row.
        RecyclerViewHelper.createHorizontalGridLayoutManager(this, unfinishedList, 1);
        RecyclerViewHelper.createHorizontalGridLayoutManager(this, finishedList, 1);
        List<String> permissions = PreferenceListUtils.loadStringList(FieldInspectionActivity.this,
                "config", "permission");
        // The buttons are only made visible here, when the matching permission string is in the
        // stored list. Nothing in this method hides them.
        if (permissions.contains("app:farmwork:land:dispatch"))
            orderButton.setVisibility(View.VISIBLE);
        if (permissions.contains("app:farmwork:land:auto"))
            addButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.iv_fieldinspectionadd:
                Intent addIntent = new Intent(FieldInspectionActivity.this, FieldInspectionAddActivity.class);
                addIntent.putExtra("from", "first");
                startActivity(addIntent);
                requestInfo("TJXJ-ZZ");
                break;
            case R.id.iv_fieldinspectionorder:
                String userType = (String) PreferencesUtils.getValue(FieldInspectionActivity.this, "User",
                        "usertype", "");
                // Only user type "2" is blocked, with a toast. An empty or missing user type may
                // open the dispatch screen.
                if (!TextUtils.isEmpty(userType) && userType.equals("2")) {
                    ToastUtil.showToast(FieldInspectionActivity.this, getString(R.string.syzhwf));
                    return;
                }
                Intent orderIntent = new Intent(FieldInspectionActivity.this, FieldInspectionOrderActivity.class);
                startActivity(orderIntent);
                requestInfo("TJXJ-PD");
                break;
            case R.id.tv_fieldinspection_finished_total:
                Intent finishedIntent = new Intent(FieldInspectionActivity.this, WorkorderListActivity.class);
                // Type 4 and status "1" match the finished-list request, so the full list opens on
                // the same set of orders. The unfinished branch below passes status "2".
                finishedIntent.putExtra("type", 4);
                finishedIntent.putExtra("status", "1");
                startActivity(finishedIntent);
                break;
            case R.id.tv_fieldinspection_nofinish_total:
                Intent unfinishedIntent = new Intent(FieldInspectionActivity.this, WorkorderListActivity.class);
                unfinishedIntent.putExtra("type", 4);
                unfinishedIntent.putExtra("status", "2");
                startActivity(unfinishedIntent);
                break;
            case R.id.iv_main_d:
                // A repeated tap that ClickThrottleUtil flags returns before another popup is
                // built.
                if (ClickThrottleUtil.isRepeatClick(R.id.iv_main_d)) {
                    return;
                }
                // The popup's audio and text are both looked up with 1 and the same label.
                String voiceUrl = getVoice2(1, "田间巡检");
                String voiceText = getVoiceContent(1, "田间巡检");
                new com.lxj.xpopup.XPopup.Builder(FieldInspectionActivity.this)
                        .asCustom(new XiaoDContentPop(FieldInspectionActivity.this, voiceUrl, voiceText))
                        .show();
                break;
        }
    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_field_inspection);
        showTitle(getString(R.string.tjxj));
        requestInfo("TJXJ");
        findViews();

        // The dial view is made visible only for visitors.
        if (isVisitor())
            mainDialView.setVisibility(View.VISIBLE);

        showLoadingDialog(getString(R.string.cxz));
        showLoading();
        bindClicks();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs right after onCreate on first start, so the initial load and every return
        // to the screen go through the same path.
        loadWorkorders();
    }
}
