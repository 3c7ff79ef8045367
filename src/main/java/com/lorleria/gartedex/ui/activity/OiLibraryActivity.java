/*
 * Shows the stock summary screen. On each resume it reloads the crop list, the recovery badge
 * count and the crop count, then sends the first crop and its first unit to a chart page held in a
 * WebView. The chart page is loaded once in onCreate from app assets. The selection reaches it as
 * JSON through a javascript: URL, either from the delayed handler message after a reload or
 * directly when a crop or unit event arrives over EventBus. cropList, cropPosition, cropId and
 * unitId are shared by the reload, the click handlers that open the pickers and the event
 * subscriber. The out and record screens are gated by counts loaded earlier.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.gartedex.utils.ClickThrottleUtil;
import com.gartedex.utils.DrawerShadowHelper;
import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.mvp.model.WebJsBean;
import com.gartedex.utils.WebViewUtils;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.KuCunNumView;
import com.lorleria.gartedex.mvp.callback.LibCropView;
import com.lorleria.gartedex.mvp.callback.RecoveryOilLibNumCallback;
import com.lorleria.gartedex.mvp.model.EventBusNameIdBean;
import com.lorleria.gartedex.mvp.model.H5OiLibDetailMoudle;
import com.lorleria.gartedex.mvp.model.KuCunNumBean;
import com.lorleria.gartedex.mvp.model.LibCropBean;
import com.lorleria.gartedex.mvp.model.RecoveryOiLibNumBean;
import com.lorleria.gartedex.mvp.presenter.CropLibPresenter;
import com.lorleria.gartedex.mvp.presenter.RecoveryOilLibNumPresenter;
import com.lorleria.gartedex.mvp.presenter.StockPresenter;
import com.lorleria.gartedex.ui.pop.CropPopup;
import com.lorleria.gartedex.ui.pop.UnitChoosePopup;
import com.lorleria.gartedex.ui.pop.XiaoDContentPop;
import com.lorleria.gartedex.widgets.TZImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OiLibraryActivity extends BaseActivity {

    /**
     * Total stock set by loadStockNum. It stays 0 until that call succeeds, and out-stock clicks
     * are refused while it is 0 or less.
     */
    int stockCount;
    private LinearLayout recoveryLayout,inLayout,outLayout,chooseCropLayout;
    private RelativeLayout recoveryRelative,inRelative,outRelative;
    private TextView recordText;
    private TZImageView mainImage;
    TextView cropText,unitText,recoveryNumText;
    WebView  chartWebView;
    ImageView lookDetailIcon;
    /**
     * cropId and unitId are the current selection, sent to the chart and to the detail screen;
     * cropCount is the size of the list returned by loadCropLib(1) and gates the record screen.
     */
    int cropId,unitId,cropCount;
    /**
     * Refilled by refreshData on each resume. Crop events carry a position into this list, which
     * becomes cropPosition.
     */
    List<LibCropBean.DataBean> cropList=new ArrayList<>();
    private int cropPosition;

    /**
     * Handles only what=1, which refreshData posts with a 500 ms delay before the chart's
     * _renderChart is called. The fields are read when the message is handled, not when it was
     * posted, so a crop or unit event within that delay changes what is sent.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage( Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){
                H5OiLibDetailMoudle moudle=new H5OiLibDetailMoudle();
                moudle.setCategoryId(""+cropId);
                moudle.setUnitId(""+unitId);
                moudle.setUnitName(unitText.getText().toString());
                Gson gson=new Gson();
                String data = gson.toJson(moudle);
                // The JSON object is spliced in as a literal argument of the script call, so the
                // page receives an object rather than a string.
                chartWebView.loadUrl("javascript:window.View._renderChart("+data+")");
            }
        }
    };


    //加载作物数量
    private void loadCropCount(){
        // Only the size of the returned list is kept. Errors dismiss the loading view and show a
        // toast; onCompleted does nothing.
        new CropLibPresenter(new LibCropView() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onSuccess(LibCropBean bean) {
                    cropCount=bean.getData().size();
            }

            @Override
            public void onError(String info) {
                dismissLoading();
                ToastUtil.showToast(OiLibraryActivity.this,info);
            }
        }).loadCropLib(1);
    }



    //加载库存量
    final void loadStockNum() {
        // Stores the returned total in stockCount, which is read only by the out-stock click. A
        // failure leaves the previous value in place.
        new StockPresenter(new KuCunNumView() {
            @Override
            public void onSuccess(KuCunNumBean bean) {
                stockCount=bean.getData();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(String info) {
                ToastUtil.showToast(OiLibraryActivity.this,info);
            }
        }).loadStock();
    }

    /**
     * Configures the WebView through the shared helper and exposes a WebJsBean to page scripts as
     * "Mobile" before the asset page loads, so scripts can reach it from the start.
     */
    private void loadChart() {
        WebViewUtils.initWebView(this, chartWebView);
        chartWebView.addJavascriptInterface(new WebJsBean(this), "Mobile");
        chartWebView.loadUrl("file:///android_asset/dist/crk_chart.html");
    }

    /**
     * The loading view shown here is dismissed in onCompleted.
     */
    private void refreshData(){
        showLoading();
        // Cleared before the request so a reload does not append duplicates. Until the response
        // arrives, the pickers see an empty list and return early.
        cropList.clear();
        new CropLibPresenter(new LibCropView() {
            @Override
            public void onCompleted() {
                dismissLoading();
            }

            @Override
            public void onSuccess(LibCropBean bean) {
                cropList.addAll(bean.getData());
                    // With at least one crop, selects the first crop and its first unit, which
                    // requires that crop to have at least one unit. It then shows the detail icon,
                    // schedules the chart render and loads stock. Stock is loaded only in this
                    // branch, so with no crops stockCount keeps its earlier value.
                    if(bean.getData().size()!=0){
                        lookDetailIcon.setVisibility(View.VISIBLE);
                        lookDetailIcon.setClickable(true);
                        cropText.setText(bean.getData().get(0).getCategoryName());
                        cropPosition=0;
                        unitText.setText(bean.getData().get(0).getUnits().get(0).getUnitName());
                        cropId=bean.getData().get(0).getCategroyId();
                        unitId=bean.getData().get(0).getUnits().get(0).getUnitId();
                        Message msg=new Message();
                        msg.what=1;
                        handler.sendMessageDelayed(msg,500);
                        loadStockNum();
                    }
                else{
                    lookDetailIcon.setClickable(false);
                    lookDetailIcon.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onError(String info) {
                ToastUtil.showToast(OiLibraryActivity.this,info);
            }
        }).loadCropList();
    }


    //加载采收入库数量
    private  void loadRecoveryNum(){
        new RecoveryOilLibNumPresenter(new RecoveryOilLibNumCallback() {
            @Override
            public void onLoaded(RecoveryOiLibNumBean numBean) {
                // A count of 0 hides the badge; any other count is shown as text. onEmpty leaves
                // the badge as it was.
                if(numBean.getData().getCount()==0)
                    recoveryNumText.setVisibility(View.GONE);
                else {
                    recoveryNumText.setVisibility(View.VISIBLE);
                    recoveryNumText.setText(""+numBean.getData().getCount());
                }
            }

            @Override
            public void onEmpty() {
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.showToast(OiLibraryActivity.this,message);
            }
        }).queryRecoveryOilLibNum();
    }

    /**
     * The activity itself is the listener, so every click is dispatched by view id in onClick.
     */
    private void bindClickListeners() {
        recoveryLayout.setOnClickListener(this);
        inLayout.setOnClickListener(this);
        outLayout.setOnClickListener(this);
        recordText.setOnClickListener(this);
        chooseCropLayout.setOnClickListener(this);
        unitText.setOnClickListener(this);
        lookDetailIcon.setOnClickListener(this);
        mainImage.setOnClickListener(this);
    }

    /**
     * The three RelativeLayouts only receive the shadow; their LinearLayout counterparts take the
     * clicks.
     */
    private void initViews() {
        recoveryLayout=(LinearLayout)findViewById(R.id.ll_caishouruku);
        inLayout=(LinearLayout)findViewById(R.id.ll_ruku);
        outLayout=(LinearLayout)findViewById(R.id.ll_chuku);
        recoveryRelative=(RelativeLayout)findViewById(R.id.rl_caishouruku);
        inRelative=(RelativeLayout)findViewById(R.id.rl_ruku);
        outRelative=(RelativeLayout)findViewById(R.id.rl_chuku);
        mainImage=(TZImageView) findViewById(R.id.iv_main_d);
        //阴影
        DrawerShadowHelper.applyRoundedDrawerShadow(this,recoveryRelative);
        DrawerShadowHelper.applyRoundedDrawerShadow(this,inRelative);
        DrawerShadowHelper.applyRoundedDrawerShadow(this,outRelative);
        recordText=(TextView)findViewById(R.id.tv_oilibrary_record);
        cropText=(TextView) findViewById(R.id.tv_oilibrary_crop);
        unitText=(TextView) findViewById(R.id.tv_oilibrary_unit);
        chartWebView=(WebView)findViewById(R.id.wb_kucun);
        lookDetailIcon=(ImageView) findViewById(R.id.iv_lookdetail);
        recoveryNumText=(TextView)findViewById(R.id.tv_recoveryoilib_num);
        chooseCropLayout=(LinearLayout) findViewById(R.id.ll_choosecrop);
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        // EventBus is registered before any picker can post, and the isRegistered check prevents a
        // second registration. Data is not loaded here, because onResume runs next and calls
        // refreshData.
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_oi_library);
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        requestInfo("NCPCRK");
        showLoadingDialog(getString(R.string.jzz));
        showTitle(getString(R.string.ncpcrk));
        initViews();
        // Only visitors get the extra image, which opens the voice popup.
        if(isVisitor()){
            mainImage.setVisibility(View.VISIBLE);
        }
        bindClickListeners();
        loadChart();
    }

    @Override
    public void onClick( View v) {
        super.onClick(v);
        switch (v.getId()){
            //点击主小d
            case R.id.iv_main_d:
                // Repeat taps are throttled per view id, so a fast double tap opens one popup.
                if(!ClickThrottleUtil.isRepeatClick(R.id.iv_main_d)){
                    String voiceUrl=getVoice2(1,"出入库");
                    String voiceText=getVoiceContent(1,"出入库");
                    XiaoDContentPop xiaoDContentPop=new XiaoDContentPop(this,voiceUrl,voiceText);
                    new XPopup.Builder(this)
                            .asCustom(xiaoDContentPop).show();
                }
                break;
            //点击选择作物按钮
            case R.id.ll_choosecrop:
                // The chosen crop comes back as an EventBusNameIdBean event handled by
                // onEventMainThread, not as a return value.
                if(cropList.size()==0)
                    return;
                CropPopup all_pop = new CropPopup(OiLibraryActivity.this,cropList);
                all_pop.showAsDropDown(chooseCropLayout, 0,5);
                break;
            //点击选择单位按钮
            case R.id.tv_oilibrary_unit:
                if(cropList.size()==0)
                    return;
                // Lists the units of the crop picked last. cropPosition is reset to 0 on each
                // reload and otherwise changes only through a crop event.
                UnitChoosePopup unit_pop = new UnitChoosePopup(OiLibraryActivity.this,cropList.get(cropPosition).getUnits());
                unit_pop.showAsDropDown(chooseCropLayout, 0,5);
                break;
            //入库
            case R.id.ll_ruku:
                // In-stock entry is not gated. It is opened with type "in" and from "first".
                Intent inIntent=new Intent(this,OiLibraryCommitActivity.class);
                inIntent.putExtra("type","in");
                inIntent.putExtra("from","first");
                startActivity(inIntent);
                requestInfo("NCPCRK_RK");
                break;
            //出库
            case R.id.ll_chuku:
                // Uses the stock total from the last loadStockNum. Before that call succeeds, the
                // value is 0 and the toast is shown.
                if(stockCount<=0){
                    ToastUtil.showToast(this,getString(R.string.dqmysj));
                    return;
                }
                requestInfo("NCPCRK_CK");
                Intent outIntent=new Intent(this, OiLibraryCommitOutActivity.class);
                startActivity(outIntent);
                break;
            //出入库记录
            case R.id.tv_oilibrary_record:
                // Relies on cropCount from loadCropCount. Until that call succeeds, the record
                // screen stays closed.
                if(cropCount<=0){
                    ToastUtil.showToast(this,getString(R.string.dqmycrksj));
                    return;
                }
                requestInfo("NCPCRK_CRKJL");
                Intent recordIntent=new Intent(this,OiLibraryRecordActivity.class);
                startActivity(recordIntent);
                break;
                //点击“查看详情”
            case R.id.iv_lookdetail:
                requestInfo("NCPCRK_KCMX");
                // The ids are passed as strings, for example cropId 7 becomes "7".
                Intent intent=new Intent(this, LibraryDetailActivity.class);
                intent.putExtra("cropId",""+cropId);
                intent.putExtra("unitId",""+unitId);
                startActivity(intent);
                break;
            //点击采收入库
            case R.id.ll_caishouruku:
                requestInfo("NCPCRK_CSRK");
                Intent recovery_intent=new Intent(this,RecoveryOiLibrarySureActivity.class);
                startActivity(recovery_intent);
                break;
        }
    }


    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Drops a chart render still queued by refreshData so it does not run after the activity
        // is destroyed.
        handler.removeMessages(1);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Ignores events while paused. OiLibraryRecordActivity subscribes to the same event type, so
     * picks made there do not change this screen's selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusNameIdBean bean) {
        if(!resumed)
            return;
        // A "crop" event resets the unit to the first unit of that crop; for example, position 2
        // reads cropList.get(2).getUnits().get(0). Any other type is treated as a unit choice.
        if(bean.getType().equals("crop")){
            cropText.setText(bean.getName());
            // Ids arrive as strings and are parsed here; a non-numeric id throws
            // NumberFormatException.
            cropId=Integer.parseInt(bean.getId());
            cropPosition=bean.getPosition();
            //单位重设为默认
            unitText.setText(cropList.get(cropPosition).getUnits().get(0).getUnitName());
            unitId=cropList.get(cropPosition).getUnits().get(0).getUnitId();
        }
        else{
            unitText.setText(bean.getName());
            unitId=Integer.parseInt(bean.getId());
        }
        // Re-renders the chart at once with the new selection, without the handler delay.
        H5OiLibDetailMoudle moudle=new H5OiLibDetailMoudle();
        moudle.setCategoryId(""+cropId);
        moudle.setUnitId(""+unitId);
        moudle.setUnitName(unitText.getText().toString());
        Gson gson=new Gson();
        String data = gson.toJson(moudle);
        chartWebView.loadUrl("javascript:View._renderChart("+data+")");
    }

    /**
     * Starts true and is toggled by onPause and onResume.
     */
    private boolean resumed=true;
    @Override
    protected void onPause() {
        super.onPause();
        resumed=false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed=true;
        // Every resume reloads all data, so counts are fresh after returning from the in or out
        // screens. The selection also resets to the first crop.
        refreshData();
        loadRecoveryNum();
        loadCropCount();
    }
}
