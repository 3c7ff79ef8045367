/*
 * Shows one monitoring device given by the id, machCode and machType extras. The detail request
 * stores its fields, then posts message 1 to a handler that fills the name, the last picture or an
 * empty panel, the state icon and the collection time. The live-path request runs when the screen
 * opens, and clickAction decides its result: first it fills the date, and after the content panel
 * is tapped it opens VideoActivity with the live URL. Other taps open the photo album or
 * DeviceManageActivity with the stored detail fields, and String events on EventBus rename the
 * title.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.IotDetailView;
import com.lorleria.gartedex.mvp.callback.LivePathView;
import com.lorleria.gartedex.mvp.model.Camera;
import com.lorleria.gartedex.mvp.model.IotDetailDto;
import com.lorleria.gartedex.mvp.model.IotMachFarmConfigs;
import com.lorleria.gartedex.mvp.model.LivePathBean;
import com.lorleria.gartedex.mvp.presenter.IotDetailPresenter;
import com.lorleria.gartedex.mvp.presenter.LivePathPresenter;
import com.gartedex.utils.ImageLoader;
import com.gartedex.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FileRealTImeMonitorActivity extends BaseActivity {

    TextView machNameView;
    String machName;
    private RelativeLayout photoPanel;
    TextView dateView;
    LinearLayout emptyPanel;
    RelativeLayout contentPanel;
    ImageView liveView;
    private ImageView tagView;
    TextView timeView;
    ImageView stateIcon;

    /**
     * Defaults to 0 when the "id" extra is missing and is forwarded as-is to DeviceManageActivity.
     */
    private long machId;
    private String machCode;
    private int machType;
    int machRate;
    int farmId;
    String lastPic;
    String collectTime;
    String farmName;
    String balance;
    String liveUrl;
    /**
     * Created again in loadDeviceDetail and filled on success; it is forwarded only when it is not
     * empty.
     */
    List<IotMachFarmConfigs> configs;
    /**
     * Stays 0 until the content panel is tapped. After that it stays 1, so every later live-path
     * success opens the video.
     */
    int clickAction = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_file_real_time_monitor);
        // EventBus rejects registering the same subscriber twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        showTitle("我的监控设备");
        bindViews();
        machId = getIntent().getLongExtra("id", 0);
        machCode = getIntent().getStringExtra("machCode");
        machType = getIntent().getIntExtra("machType", 0);
        //获取监控信息
        loadDeviceDetail();
        // The first call runs with clickAction 0, so its result only fills the date view.
        loadLivePath();
        bindClicks();
    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    /**
     * The default "" lets the handler compare it safely; the value "5" picks the "no" state icon.
     */
    String machState = "";


    private void loadDeviceDetail() {
        showLoadingDialog("加载中...");
        // The dialog is shared, and the onCompleted of both presenters dismisses it.
        showLoading();
        configs = new ArrayList<>();
        new IotDetailPresenter(new IotDetailView() {
            @Override
            public void onCompleted() {
                dismissLoading();
            }

            @Override
            public void onSuccess(IotDetailDto dto) {
               machName = dto.getData().getMachName();
               machRate = dto.getData().getMachRate();
               farmName = dto.getData().getFarmName();
               machState = dto.getData().getMachState();
               farmId = dto.getData().getFarmId();
               Camera camera =dto.getData().getCamera();
               balance = camera.getUserBalance();
               configs.addAll(dto.getData().getIotMachFarmConfigs());
               lastPic = camera.getLastPic();
               collectTime = dto.getData().getCjsj();
                // Fields are stored first and the handler reads them when it handles message 1.
                // Handler() with no looper argument binds to the looper of the thread that creates
                // the activity.
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }

            @Override
            public void onError(String message) {
                ToastUtil.showToast(FileRealTImeMonitorActivity.this, message);
            }
        }).loadIotDetail(machType, machCode);
    }

    private void loadLivePath(){
        new LivePathPresenter(new LivePathView() {
            @Override
            public void onCompleted() {
                dismissLoading();
            }

            @Override
            public void onSuccess(LivePathBean livePath) {
               // 0 means the initial load and shows the date; anything else means a tap and opens
               // the live video.
               if (clickAction==0){
                   dateView.setText(livePath.getData().getDate());
               }else{
                   liveUrl = livePath.getData().getUrl();
                   startActivity(new Intent(FileRealTImeMonitorActivity.this,VideoActivity.class)
                           .putExtra("from","live")
                            .putExtra("livePath",liveUrl));
               }
            }

            @Override
            public void onError(String message) {
                ToastUtil.showToast(FileRealTImeMonitorActivity.this,message);
            }
        }).loadLivePath(machCode);
    }

    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){
                machNameView.setText(machName);
                // No last picture means the empty panel is shown instead of the content panel,
                // which also hides the tap target for live preview.
                if (TextUtils.isEmpty(lastPic)){
                    emptyPanel.setVisibility(View.VISIBLE);
                    contentPanel.setVisibility(View.GONE);
                }else {
                    emptyPanel.setVisibility(View.GONE);
                    contentPanel.setVisibility(View.VISIBLE);
                    ImageLoader.displayImage(liveView,lastPic,FileRealTImeMonitorActivity.this,0);
                }
                if (machState.equals("5")){
                    stateIcon.setImageResource(R.mipmap.icon_jfsxt_no);
                }else {
                    stateIcon.setImageResource(R.mipmap.icon_jfsxt_yes);
                }
                timeView.setText("采集时间："+collectTime);
            }
        }
    };

    /**
     * 绑定点击事件
     */
    private void bindClicks() {
        // All three views send taps to this activity's onClick, which switches on view id.
        photoPanel.setOnClickListener(this);
        contentPanel.setOnClickListener(this);
        tagView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Stays null for the live-preview case, which starts its activity from the live-path
        // callback instead.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.rl_photo://相册
                intent = new Intent(this, FileRealTImeMonitorPhotoActivity.class).putExtra("machCode", machCode);
                break;
            case R.id.iv_tagq:
                intent = new Intent(this, DeviceManageActivity.class);
                intent.putExtra("machCode",machCode);
                // Sends the fixed value 5, not the machType read from the intent.
                intent.putExtra("machType",5);
                // Read from the view so that a title changed through EventBus is forwarded.
                intent.putExtra("machName",machNameView.getText().toString());
                intent.putExtra("machRate",machRate);
                intent.putExtra("farmId",farmId);
                intent.putExtra("id",machId);
                // Leaves out the config extra when the list is null or empty. The cast works
                // because configs is built as an ArrayList, which is Serializable.
                if (configs==null||configs.size()==0){
                }else{
                    intent.putExtra("config",(Serializable) configs);
                }
                intent.putExtra("farmName",farmName);
                intent.putExtra("balance",balance);
                break;
            case R.id.rl_content://预览视频
                // Set before the request so its success opens VideoActivity instead of refreshing
                // the date.
                clickAction = 1;
                showLoadingDialog("加载中...");
                showLoading();
                loadLivePath();
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * 绑定id
     */
    private void bindViews() {
        photoPanel = findViewById(R.id.rl_photo);
        machNameView = findViewById(R.id.tv_machname);
        liveView = findViewById(R.id.iv_live);
        dateView = findViewById(R.id.tv_date);
        emptyPanel = findViewById(R.id.rl_empty);
        contentPanel = findViewById(R.id.rl_content);
        tagView = findViewById(R.id.iv_tagq);
        timeView = findViewById(R.id.tv_time);
        stateIcon = findViewById(R.id.iv_title);
    }

    @Override
    protected void onDestroy() {
        // Drops a pending detail message so the handler does not touch views after destroy.
        handler.removeMessages(1);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Any String posted on EventBus becomes the device name shown here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String machNameTitle) {
        machNameView.setText(machNameTitle);
    }
}
