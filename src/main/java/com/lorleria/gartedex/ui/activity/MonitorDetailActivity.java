/*
 * Detail screen for one environment-monitoring device: it reads the device type, code and record
 * id from the starting intent, loads the device's detail through IotDetailPresenter, and fills a
 * header plus a one-column list. The success callback copies the header fields into the activity
 * and posts message 1, so messageHandler draws the title, collection time and status icon. The
 * same callback builds the list adapter from the trs data for type 3 and from the target data for
 * other types. The set-alert icon forwards the loaded fields to DeviceManageActivity, so before a
 * load succeeds it passes default values.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.IotTargetAdapter;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.IotDetailView;
import com.lorleria.gartedex.mvp.model.IotDetailDto;
import com.lorleria.gartedex.mvp.model.IotDetailTargetDto;
import com.lorleria.gartedex.mvp.model.IotTrs;
import com.lorleria.gartedex.mvp.presenter.IotDetailPresenter;
import com.gartedex.utils.DrawerShadowHelper;
import com.gartedex.utils.RecyclerViewHelper;
import com.gartedex.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 环境监测设备详情页面
 */
public class MonitorDetailActivity extends BaseActivity {
    int machType, farmId, machRate;
    /**
     * balance stays "" unless the device type is 3, 4 or 5.
     */
    String machName, machState, machCode, collectTime = "", farmName, balance = "";
    private LinearLayout topLayout; // 顶部布局
    private ImageView setAlertIcon; // 设置预警icon
    ImageView tagImage; // 设备状态icon
    TextView titleText, timeText; // 标题、采集时间
    RecyclerView detailList; // 监控详情列表
    /**
     * Both lists are reused across loads and cleared at the start of loadDetail; machType decides
     * which one gets filled.
     */
    List<IotDetailTargetDto> targetList = new ArrayList<>(); // 监控数据集合
    List<IotTrs> trsList = new ArrayList<>(); // 类型3设备的数据集合

    private void readIntent() {
        machType = getIntent().getIntExtra("machType", 0);
        machCode = getIntent().getStringExtra("machCode");
        // The record id is not used for loading; it is only passed on as "id" to
        // DeviceManageActivity.
        recordId = getIntent().getLongExtra("id", 0L);
    }

    /**
     * 加载详情数据
     */
    private void loadDetail() {
        showLoadingDialog("加载中...");
        showLoading();
        // Clearing first keeps a repeated load from appending to the previous rows.
        targetList.clear();
        trsList.clear();
        IotDetailPresenter detailPresenter = new IotDetailPresenter(new IotDetailView() {
            @Override
            public void onCompleted() {
                dismissLoading(); // 成功或失败 去除loding动画
            }

            @Override
            public void onSuccess(IotDetailDto bean) {
                machName = bean.getData().getMachName();
                collectTime = bean.getData().getCjsj();
                machRate = bean.getData().getMachRate();
                farmName = bean.getData().getFarmName();
                machState = bean.getData().getMachState();
                farmId = bean.getData().getFarmId();
                if (machType == 3 || machType == 4 || machType == 5) {
                    balance = bean.getData().getBalance();
                }
                // The header fields are set above before the message is posted, so handleMessage
                // reads the values from this response.
                Message message = new Message();
                message.what = 1;
                messageHandler.sendMessage(message);
                IotTargetAdapter adapter;
                // Type 3 devices fill the adapter from the trs list. Every other type uses the
                // target list, through the adapter constructor that takes that list type.
                if (machType == 3) {
                    trsList.addAll(bean.getData().getTrs());
                    adapter = new IotTargetAdapter(MonitorDetailActivity.this, trsList, R.layout.item_monitordetail, machType, collectTime, machCode);
                } else {
                    targetList.addAll(bean.getData().getIotDetailTargetDtos());
                    adapter = new IotTargetAdapter(MonitorDetailActivity.this, targetList, R.layout.item_monitordetail, collectTime, machCode, machType);
                }
                detailList.setAdapter(adapter);
            }

            @Override
            public void onError(String e) {
                ToastUtil.showToast(MonitorDetailActivity.this, e);
            }

        });
        detailPresenter.loadIotDetail(machType, machCode);
    }

    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // What 1 is the only message handled, and onDestroy removes any pending one.
            if (msg.what == 1) {
                // 设置标题
                titleText.setText(machName);
                timeText.setText("本次采集时间：" + collectTime);
                if (machType == 1) {
                    // State "5" picks each type's "no" icon, and any other state picks the "yes"
                    // icon. Types 1 and 4 share the same pair, and other types keep the icon from
                    // the layout.
                    if (machState.equals("5")) {
                        tagImage.setImageResource(R.mipmap.icon_jfqxz_no);
                    } else {
                        tagImage.setImageResource(R.mipmap.icon_jfqxz_yes);
                    }
                } else if (machType == 2) {
                    if (machState.equals("5")) {
                        tagImage.setImageResource(R.mipmap.icon_yk_no);
                    } else {
                        tagImage.setImageResource(R.mipmap.icon_yk_yes);
                    }
                } else if (machType == 3) {
                    if (machState.equals("5")) {
                        tagImage.setImageResource(R.mipmap.icon_jftr_no);
                    } else {
                        tagImage.setImageResource(R.mipmap.icon_jftr_yes);
                    }
                } else if (machType == 4) {
                    if (machState.equals("5")) {
                        tagImage.setImageResource(R.mipmap.icon_jfqxz_no);
                    } else {
                        tagImage.setImageResource(R.mipmap.icon_jfqxz_yes);
                    }
                }


            }
        }
    };


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_setalert: // 设置预警
                Intent intent = new Intent(MonitorDetailActivity.this, DeviceManageActivity.class);
                intent.putExtra("machCode", machCode);
                intent.putExtra("machType", machType);
                intent.putExtra("machName", machName);
                intent.putExtra("machRate", machRate);
                intent.putExtra("farmId", farmId);
                intent.putExtra("id", recordId);
                intent.putExtra("farmName", farmName);
                // These are the same types for which loadDetail stored a balance.
                if (machType == 3 || machType == 4 || machType == 5) {
                    intent.putExtra("balance", balance);
                }
                startActivity(intent);
                break;
        }
    }

    /**
     * 绑定点击事件监听
     */
    private void bindClick() {
        setAlertIcon.setOnClickListener(this);
    }

    private void initViews() {
        topLayout = (LinearLayout) findViewById(R.id.ll_top);
        setAlertIcon = (ImageView) findViewById(R.id.iv_setalert);
        detailList = (RecyclerView) findViewById(R.id.rv_detail);
        RecyclerViewHelper.createGridLayoutManager(this, detailList, 1);
        DrawerShadowHelper.applyRoundedDrawerShadow(this, topLayout);
        DrawerShadowHelper.applyRoundedDrawerShadow(this, detailList);
        titleText = (TextView) findViewById(R.id.tv_title);
        timeText = (TextView) findViewById(R.id.tv_time);
        tagImage = (ImageView) findViewById(R.id.iv_tag);
    }

    private long recordId;

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_monitor_detail);
        showTitle("环境监测站");
        initViews();
        // readIntent must run before loadDetail, which requests by machType and machCode.
        // initViews must also run first, since the callback sets the adapter on detailList.
        readIntent();
        loadDetail();
        bindClick();
    }

    @Override
    protected void onDestroy() {
        // Drops a queued header update so it does not reach the views of a destroyed activity.
        messageHandler.removeMessages(1);
        super.onDestroy();
    }
}
