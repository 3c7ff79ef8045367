/*
 * Entry screen for harvest work. It shows a horizontal strip of recent harvest work orders and a
 * total count that opens the full list. It also shows a button to start a new harvest, but only
 * when the stored permissions allow it, and a help icon for visitors. The strip is requested again
 * in every onResume through WorkorderListPresenter, whose callback rebuilds the adapter and the
 * total text. Clicks on all three controls go to onClick, because this activity is registered as
 * their listener.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.gartedex.utils.RecyclerViewHelper;
import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.widgets.TZImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 采收第一个页面
 */

public class RecoveryFirstActivity extends BaseActivity{

    private ImageView recoveryImage;
    private TZImageView helpImage;
    RecyclerView recordList;
    List<WorkorderListBean.DataBean.RowsBean> workorders;
    WorkorderListAdapter recordAdapter;
    TextView totalText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_recovery_first);
        showTitle(getString(R.string.cs));
        initViews();
        // Only visitors see the help icon, but its click listener is registered in every case.
        if(isVisitor()){
            helpImage.setVisibility(View.VISIBLE);
        }
        // The dialog opened here is closed by the callback of the loadRecords call made in
        // onResume, which runs after onCreate.
        showLoadingDialog(getString(R.string.cxz));
        showLoading();
        bindClickListeners();
    }

    private void bindClickListeners() {
        recoveryImage.setOnClickListener(this);
        totalText.setOnClickListener(this);
        helpImage.setOnClickListener(this);
    }

    private void initViews() {
        helpImage = (TZImageView)findViewById(R.id.iv_main_d);
        recoveryImage = (ImageView) findViewById(R.id.iv_recovery);
        recordList = (RecyclerView) findViewById(R.id.rv_recoverrecord);
        totalText = (TextView) findViewById(R.id.tv_recovery_total);
        // Sets up the record list with RecyclerViewHelper's horizontal grid helper, passing 1 as
        // its count argument.
        RecyclerViewHelper.createHorizontalGridLayoutManager(this,recordList,1);
        // Permissions come from the string list saved under the key permission in the config
        // preferences. The new-harvest button stays hidden unless that list contains
        // app:farmwork:recovery:auto.
        List<String> permission = PreferenceListUtils.loadStringList(this, "config", "permission");
        if(permission.contains("app:farmwork:recovery:auto")){
            recoveryImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the strip when the user returns from
        // RecoveryActivity or the full list.
        loadRecords();
        requestInfo("CS");
    }

    private void loadRecords() {
        // Each call makes a fresh list. It is final so the anonymous callback can capture and fill
        // it, and workorders points to the same list.
        final List<WorkorderListBean.DataBean.RowsBean> requestList = new ArrayList<>();
        workorders = requestList;
        Map<String,String> params = new HashMap<>();
        // Requests page 1 with a page size of 7. Type 7 matches the type extra passed to
        // WorkorderListActivity below.
        params.put("useType","1");
        params.put("type","7");
        params.put("page","1");
        params.put("pageSize","7");
        WorkorderListPresenter presenter = new WorkorderListPresenter(new WorkorderListCallback() {
            @Override
            public void onLoaded(WorkorderListBean workorderListBean,String type) {
                dismissLoading();
                List<WorkorderListBean.DataBean.RowsBean> itemWorkorderHorizontalList = workorderListBean.getData().getRows();
                requestList.addAll(itemWorkorderHorizontalList);
                recordAdapter = new WorkorderListAdapter(RecoveryFirstActivity.this, requestList, R.layout.item_horizontal_recovery, "采收");
                recordList.setAdapter(recordAdapter);
                // For example, a total of 23 is shown as the qb string, then 23, then the tiao
                // string.
                totalText.setText(getString(R.string.qb)+ workorderListBean.getData().getTotal()+getString(R.string.tiao));
            }

            @Override
            public void onFailure(String error) {
                dismissLoading();
                ToastUtil.showToast(RecoveryFirstActivity.this, error);
            }
        });
        presenter.requestWorkorderList(params);
    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.iv_main_d:
                // ClickThrottleUtil, keyed on the view id, drops repeated taps on the help icon.
                if (ClickThrottleUtil.isRepeatClick(view.getId())){
                    return;
                }
                String voiceUrl = getVoice2(1, "采收");
                String voiceText = getVoiceContent(1, "采收");
                new com.lxj.xpopup.XPopup.Builder(this)
                        .asCustom(new XiaoDContentPop(this, voiceUrl, voiceText))
                        .show();
                break;
            case R.id.iv_recovery:
                //跳转
                Intent intent = new Intent(this, RecoveryActivity.class);
                startActivity(intent);
                // The base-class requestInfo call is made right after RecoveryActivity is started.
                requestInfo("CS-ZZ");
                break;
            case R.id.tv_recovery_total:
                Intent intent2 = new Intent(this,WorkorderListActivity.class);
                // Opens the full list with type 7, the same type value used in the strip query.
                intent2.putExtra("type", 7);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }
}
