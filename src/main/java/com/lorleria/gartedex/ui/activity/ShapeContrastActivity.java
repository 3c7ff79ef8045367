/*
 * Shows a comparison chart for one crop over a date range in a local HTML page inside a WebView.
 * onCreate reads the crop, the crop-data list and the dates from the intent, then loadCropData
 * fetches land groups, pre-selects up to four lands and calls loadCompareData. That JSON result
 * reaches the page through the handler after a delay. EventBus events re-enter this chain: a time
 * range reruns only the comparison, a crop-data choice reloads the lands first, and a selection
 * map rebuilds the chosen land ids. The steps share state through the fields cropDataId,
 * selectedLandIds, landSelection and chartJson.
 */
package com.lorleria.gartedex.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.CharacterCompareCallback;
import com.lorleria.gartedex.mvp.callback.CropGrowingLandView;
import com.lorleria.gartedex.mvp.model.CharacterCompareBean;
import com.lorleria.gartedex.mvp.model.CropEmtpyBean;
import com.lorleria.gartedex.mvp.model.CropGrawCropDataBean;
import com.lorleria.gartedex.mvp.model.CropGrowingLandBean;
import com.lorleria.gartedex.mvp.model.EventBusNameIdBean;
import com.lorleria.gartedex.mvp.presenter.CharacterComparePresenter;
import com.lorleria.gartedex.mvp.presenter.CropGrowingLandPresenter;
import com.lorleria.gartedex.ui.pop.CropChoosePopup3;
import com.lorleria.gartedex.ui.pop.CropGrowingLandPopup;
import com.lorleria.gartedex.ui.pop.TimeChoosePop;
import com.gartedex.utils.DateUtil;
import com.gartedex.utils.DrawerShadowHelper;
import com.gartedex.utils.ToastUtil;
import com.gartedex.utils.WebViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShapeContrastActivity extends BaseActivity {
    private LinearLayout cropLayout;
    private LinearLayout landLayout;
    private TextView cropText;
    TextView landText;
    private TextView cropNameText;
    WebView webView;
    private long startMillis;
    private long stopMillis;
    private int cropDataId;
    private String cropId;
    private String beginTime;
    private String endTime;
    private String cropName;
    /**
     * Options for the crop-data popup, one per non-null entry of cropDataList, with the id stored
     * as text.
     */
    private List<CropEmtpyBean> cropBeans = new ArrayList<>();
    /**
     * Land groups from the last successful land request. The list is cleared at the start of each
     * reload, so it is empty while a request is pending and the land popup is not shown then.
     */
    List<CropGrowingLandBean.DataBean> landBeans = new ArrayList<>();
    private List<CropGrawCropDataBean.DataBean> cropDataList;
    /**
     * Checked state of each land: the outer key is the group index in landBeans and the inner key
     * is the land index within that group. The land popup receives this same map object.
     */
    Map<Integer, Map<Integer, Boolean>> landSelection = new HashMap<>();
    private CropGrowingLandPopup landPopup;
    /**
     * Serialized comparison data, read by the handler when the delayed draw message arrives.
     */
    String chartJson = "";
    /**
     * Comma-separated land ids sent with the comparison request. onSuccess appends to it without
     * clearing it, so callers reset it before a land reload.
     */
    String selectedLandIds = "";
    /**
     * Message 1 passes chartJson as the argument of the page's drawMyChart function. onDestroy
     * removes pending message 1, so no draw runs after the activity is gone.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                webView.loadUrl("javascript:window.view.drawMyChart(" +
                        chartJson + ")");
            }
        }
    };

    private void bindClickListeners() {
        cropLayout.setOnClickListener(this);
        landLayout.setOnClickListener(this);
    }

    private void initData() {
        beginTime = getIntent().getStringExtra("begintime");
        endTime = getIntent().getStringExtra("endtime");
        cropName = getIntent().getStringExtra("cropname");
        cropId = getIntent().getStringExtra("cropid");
        // The intent must carry a non-empty list: entry 0 supplies the initial cropDataId and
        // label, so an empty or missing list fails here.
        cropDataList = (List<CropGrawCropDataBean.DataBean>) getIntent().getSerializableExtra("cropDataList");
        cropDataId = cropDataList.get(0).getId();
        showTitle(beginTime + "~" + endTime);
        showTitleArrow();
        cropText.setText(cropDataList.get(0).getLabel());
        cropNameText.setText(cropName);
        // Null entries are skipped when building the popup options, but entry 0 is used above
        // without that check.
        for (int i = 0; i < cropDataList.size(); i++) {
            if (cropDataList.get(i) != null) {
                CropEmtpyBean cropEmtpyBean = new CropEmtpyBean();
                cropEmtpyBean.setCropName(cropDataList.get(i).getLabel());
                cropEmtpyBean.setCorpId(cropDataList.get(i).getId() + "");
                cropBeans.add(cropEmtpyBean);
            }
        }
    }

    private void loadWebView() {
        WebViewUtils.setupWebView(this, webView);
        webView.loadUrl("file:///android_asset/v3.5/page/CharacterComparison.html");
    }

    private void initViews() {
        cropLayout = (LinearLayout) findViewById(R.id.ll_crop);
        landLayout = (LinearLayout) findViewById(R.id.ll_land);
        cropText = (TextView) findViewById(R.id.tv_crop);
        landText = (TextView) findViewById(R.id.tv_land);
        cropNameText = (TextView) findViewById(R.id.tv_cropname);
        webView = (WebView) findViewById(R.id.webview);
        DrawerShadowHelper.applyRoundedDrawerShadow(this, cropLayout);
        DrawerShadowHelper.applyRoundedDrawerShadow(this, landLayout);
    }

    private void loadCropData() {
        // Resetting both collections first keeps the group indices in landSelection aligned with
        // the new landBeans.
        landSelection.clear();
        landBeans.clear();
        showLoadingDialog(getString(R.string.jzz));
        showLoading();
        CropGrowingLandPresenter cropGrowingLandPresenter =
                new CropGrowingLandPresenter(new CropGrowingLandView() {
                    @Override
                    public void onSuccess(CropGrowingLandBean cropGrowingLandBean) {
                        landBeans.addAll(cropGrowingLandBean.getData());
                        String chooseLands = "";
                        int landNum = 0;
                        // Pre-selects lands in group order until four are chosen, counting across
                        // groups. Every later land is stored as false, so each group and land
                        // index has an entry. Example: groups with 3 and 2 lands give
                        // true,true,true and then true,false.
                        for (int i = 0; i < cropGrowingLandBean.getData().size(); i++) {
                            Map<Integer, Boolean> map = new HashMap<>();
                            for (int j = 0; j < cropGrowingLandBean.getData().get(i).getLands().size(); j++) {
                                if (landNum < 4) {
                                    chooseLands += cropGrowingLandBean.getData().get(i).getLands().get(j).getLandName() + "、";
                                    selectedLandIds += cropGrowingLandBean.getData().get(i).getLands().get(j).getLandId() + ",";
                                    map.put(j, true);
                                    landNum++;
                                } else {
                                    map.put(j, false);
                                }
                            }
                            landSelection.put(i, map);
                        }
                        // With no lands there are no ids to compare, so loading stops here and the
                        // chart is not requested.
                        if (chooseLands.equals("")) {
                            landText.setText("");
                            dismissLoading();
                        } else {
                            // Both strings end with a separator, and dropping the last character
                            // fixes that: "A、B、" becomes "A、B" and "7,9," becomes "7,9".
                            landText.setText(chooseLands.substring(0, chooseLands.length() - 1));
                            selectedLandIds = selectedLandIds.substring(0, selectedLandIds.length() - 1);
                            loadCompareData();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        ToastUtil.showToast(ShapeContrastActivity.this, error);
                        dismissLoading();
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
        cropGrowingLandPresenter.loadByTarget(cropDataId, cropId);
    }


    final void loadCompareData() {
        CharacterComparePresenter cc = new CharacterComparePresenter(new CharacterCompareCallback() {
            @Override
            public void onLoaded(CharacterCompareBean characterCompareBean) {
                Gson gson = new Gson();
                // Only getData() is serialized, and the JSON text is placed directly into the
                // javascript: URL as the call argument.
                chartJson = gson.toJson(characterCompareBean.getData());
                Message message = new Message();
                message.what = 1;
                // The draw runs 500 ms later on the handler, while the loading dialog closes at
                // once. A pending message reads chartJson only when it fires, so it draws the
                // latest result.
                handler.sendMessageDelayed(message, 500);
                dismissLoading();
            }

            @Override
            public void onEmpty() {
                dismissLoading();
            }

            @Override
            public void onFailure(String status) {
                ToastUtil.showToast(ShapeContrastActivity.this, status);
                dismissLoading();
            }
        });
        // Uses the current field values, so a time event only needs to update beginTime and
        // endTime before calling this.
        cc.compareCharacter(selectedLandIds, cropId, beginTime, endTime, cropDataId);
    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_crop:
                // The popup is given the type string "unit", the same string the event handler
                // checks for a crop-data change.
                CropChoosePopup3 cropChoosePop = new CropChoosePopup3(this, cropBeans, "unit");
                cropChoosePop.showAsDropDown(view);
                break;
            case R.id.ll_land:
                // The land popup opens only after a land request has filled landBeans.
                if (landBeans.size() != 0) {
                    landPopup = new CropGrowingLandPopup(ShapeContrastActivity.this, landBeans, true, landSelection);
                    landPopup.showAsDropDown(view);
                }
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_shape_contrast);
        // The check prevents registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(ShapeContrastActivity.this)) {
            EventBus.getDefault().register(this);
        }
        // Start time for the duration reported in onDestroy.
        startMillis = DateUtil.currentTimeMillis();
        requestInfo("ZWZS-NYXZ-XZDB");
        // Views are bound first because loadWebView and initData write into them. initData must
        // run before loadCropData, which sends cropDataId and cropId.
        initViews();
        loadWebView();
        initData();
        loadCropData();
        bindClickListeners();
    }

    @Override
    protected void onDestroy() {
        stopMillis = DateUtil.currentTimeMillis();
        // Counts whole seconds, truncated: 95,400 ms on screen reports 95.
        long times = (stopMillis - startMillis) / 1000;
        submitTime("ZWZS-NYXZ-XZDB", times);
        EventBus.getDefault().unregister(this);
        handler.removeMessages(1);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusNameIdBean event) {
        // For "time" events the name holds the begin date and the id holds the end date. The land
        // selection is kept and only the comparison reruns.
        if (event.getType().equals("time")) {
            beginTime = event.getName();
            endTime = event.getId();
            // A single-day range shows one date instead of "d~d".
            if (beginTime.equals(endTime)) {
                showTitle(beginTime);
            } else {
                showTitle(beginTime + "~" + endTime);
            }
            loadCompareData();
        } else if (event.getType().equals("unit")) {
            cropText.setText(event.getName());
            // For "unit" events the id must parse as an int, otherwise parseInt throws
            // NumberFormatException. The ids are cleared because loadCropData's success path
            // appends to them.
            cropDataId = Integer.parseInt(event.getId());
            selectedLandIds = "";
            loadCropData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Map<Integer, Map<Integer, Boolean>> map) {
        // The incoming map is copied entry by entry, so later changes to it do not alter
        // landSelection.
        landSelection.clear();
        for (Map.Entry<Integer, Map<Integer, Boolean>> entry : map.entrySet()) {
            Map<Integer, Boolean> map1 = new HashMap<>();
            for (Map.Entry<Integer, Boolean> entry1 : entry.getValue().entrySet()) {
                map1.put(entry1.getKey(), entry1.getValue());
            }
            landSelection.put(entry.getKey(), map1);
        }
        //地块名
        selectedLandIds = "";
        String chooseLands = "";
        int landNum = 0;
        for (int i = 0; i < landBeans.size(); i++) {
            for (int j = 0; j < landBeans.get(i).getLands().size(); j++) {
                // Takes at most five checked lands, in group order. Every group and land index in
                // landBeans needs an entry in the map, because a missing one unboxes null and
                // throws.
                if (landNum < 5 && (landSelection.get(i).get(j))) {
                    chooseLands += landBeans.get(i).getLands().get(j).getLandName() + "、";
                    selectedLandIds += landBeans.get(i).getLands().get(j).getLandId() + ",";
                    landNum++;
                }
            }
        }
        // With nothing checked, the label is cleared, selectedLandIds stays empty and no
        // comparison request is made, so the chart keeps its last drawing.
        if (chooseLands.equals("")) {
            landText.setText("");
        } else {
            landText.setText(chooseLands.substring(0, chooseLands.length() - 1));
            selectedLandIds = selectedLandIds.substring(0, selectedLandIds.length() - 1);
            loadCompareData();
        }
    }

    @Override
    public void onTitleClicked() {
        super.onTitleClicked();
        // Opens under the title bar, which shows the current date range.
        TimeChoosePop timeChoosePop = new TimeChoosePop(this, "0");
        timeChoosePop.showAsDropDown(getTitleLayout());

    }
}
