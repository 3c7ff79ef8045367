/*
 * Shows a horizontally scrolling, multi-row timeline of weather, device and crop data for one
 * crop, fetched for a date window and redrawn on the main thread. loadData runs the request on a
 * worker thread. Its success callback refills the shared lists and posts message 100 to handler,
 * which shows or hides each row by selectedTypes and notifies the matching adapters. Pulling
 * either edge pages queryDate by 112 days, two-finger pinches change MyApplation.scale and redraw,
 * and ItemInfo events replace the crop, date range and row selection before reloading. onCreate
 * must read the intent extras and bind views before building adapters, because adapters take
 * itemWidth, deviceType and selectedIndex when they are constructed.
 */
package com.lorleria.gartedex.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.callback.ScrollCallback;
import com.lorleria.gartedex.callback.ToggleCallback;
import com.lorleria.gartedex.internetofthings.AccTempAdapter;
import com.lorleria.gartedex.internetofthings.BrokenLineChartAdapter;
import com.lorleria.gartedex.internetofthings.CropListAdapter;
import com.lorleria.gartedex.internetofthings.DateHeaderAdapter;
import com.lorleria.gartedex.internetofthings.DescAdapter;
import com.lorleria.gartedex.internetofthings.GrowthNameAdapter;
import com.lorleria.gartedex.internetofthings.HistogramAdapter;
import com.lorleria.gartedex.internetofthings.HtrwdChartAdapter;
import com.lorleria.gartedex.internetofthings.ItemInfo;
import com.lorleria.gartedex.internetofthings.LightChartAdapter;
import com.lorleria.gartedex.internetofthings.PeriodAdapter;
import com.lorleria.gartedex.internetofthings.TemperatureChartAdapter;
import com.lorleria.gartedex.internetofthings.TrsdChartAdapter;
import com.lorleria.gartedex.internetofthings.WeatherIotAdapter;
import com.lorleria.gartedex.internetofthings.WeatherImageAdapter;
import com.lorleria.gartedex.mvp.callback.ApiResponseCallback;
import com.lorleria.gartedex.mvp.callback.InternetOfthingsView;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.InternetOfthingsBean;
import com.lorleria.gartedex.mvp.presenter.AccountPresenter;
import com.lorleria.gartedex.mvp.presenter.IotUploadPresenter;
import com.lorleria.gartedex.mvp.presenter.ModifyInfoPresenter;
import com.lorleria.gartedex.ui.pop.InternetOfThingsPop;
import com.gartedex.utils.DateUtil;
import com.gartedex.utils.DensityUtils2;
import com.gartedex.utils.PreferencesUtils;
import com.gartedex.utils.RecyclerViewHelper;
import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.widgets.LoadingDialogHelper;
import com.lorleria.gartedex.widgets.ObservableScrollView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xiao.free.horizontalrefreshlayout.HorizontalRefreshLayout;
import xiao.free.horizontalrefreshlayout.RefreshCallBack;
import xiao.free.horizontalrefreshlayout.refreshhead.LoadingRefreshHeader;

/**
 * Implements ScrollCallback so the left and top ObservableScrollViews can copy each other's
 * offsets through onScrollChanged.
 */
public class InternetOfThingsActivity extends AppCompatActivity implements ScrollCallback {

    private RecyclerView weatherRecycler;
    private RecyclerView windRecycler;
    private RecyclerView jylRecycler;
    private RecyclerView trsd10Recycler;
    private RecyclerView trsd30Recycler;
    private RecyclerView trxdsd10Recycler;
    private RecyclerView trxdsd30Recycler;
    private RecyclerView trwd10Recycler;
    private RecyclerView trwd30Recycler;
    private RecyclerView gzqdRecycler;
    private RecyclerView tempHumidityRecycler;
    private RecyclerView airRecycler;
    private RecyclerView dataRecycler;
    private RecyclerView bzrqRecycler;
    private RecyclerView ariWdRecycler;
    private RecyclerView fyqRecycler;
    private ImageView menuButton;
    private TextView upTab;
    private TextView downTab;
    private TextView titleView;
    LinearLayout farmLayout;
    RecyclerView bcchRecycler;
    private ObservableScrollView leftScrollView;
    private ObservableScrollView topScrollView;
    WeatherImageAdapter weatherAdapter;
    LightChartAdapter trwd10Adapter;
    LightChartAdapter trwd30Adapter;
    WeatherIotAdapter windAdapter;
    TemperatureChartAdapter tempHumidityAdapter;
    BrokenLineChartAdapter airAdapter;
    DateHeaderAdapter timerAdapter;
    AccTempAdapter accTempAdapter;
    PeriodAdapter periodAdapter;
    DescAdapter sowingAdapter;
    CropListAdapter farmAdapter;
    GrowthNameAdapter growthNameAdapter;
    TextView weatherLabel;
    TextView windLabel;
    TextView airLabel;
    TextView tempHighLabel;
    TextView tempLowLabel;
    TextView farmTitleLabel;
    TextView jylLabel;
    TextView trxdsd10Label;
    TextView trxdsd30Label;
    TextView trsd10Label;
    TextView trsd30Label;
    TextView trwd10MaxLabel;
    TextView trwd10MinLabel;
    TextView trwd30MaxLabel;
    TextView trwd30MinLabel;
    TextView gzqdLabel;
    HorizontalScrollView scrollView;
    HorizontalRefreshLayout refreshLayout;
    ListView farmListView;
    LinearLayout weatherLayout;
    LinearLayout windLayout;
    LinearLayout tempLayout;
    LinearLayout airLayout;
    LinearLayout jylLayout;
    LinearLayout trxdsd10Layout;
    LinearLayout trxdsd30Layout;
    LinearLayout trsd10Layout;
    LinearLayout trsd30Layout;
    LinearLayout trwd10Layout;
    LinearLayout trwd30Layout;
    LinearLayout gzqdLayout;
    HistogramAdapter jylAdapter;
    HtrwdChartAdapter trxdsd10Adapter;
    HtrwdChartAdapter trxdsd30Adapter;
    TrsdChartAdapter trsd10Adapter;
    TrsdChartAdapter trsd30Adapter;
    TrsdChartAdapter gzqdAdapter;
    private View lineOne;
    private View lineTwo;
    /**
     * Pixel width of one column, computed once in bindViews and handed to every row adapter; the
     * scroll targets in filterCallback are multiples of it.
     */
    int itemWidth;
    /**
     * Finger distances at the start and end of a two-finger gesture; comparing them picks the zoom
     * direction in the touch listener.
     */
    double pinchStartDistance;
    double pinchEndDistance;
    /**
     * Taken from the "ifiot" extra; together with deviceType "2" it gates every device row in the
     * handler and in refreshAdapters.
     */
    boolean ifIot;
    /**
     * Set to "2" when ifIot is true and "1" otherwise at start; an ItemInfo event can overwrite
     * it.
     */
    String deviceType;
    /**
     * Position of the chosen device in iotsList; 100 marks no device, and onSuccess indexes
     * iotsList only when the value is not 100 and is below the list size.
     */
    int selectedIndex;
    /**
     * Machine type of the selected device from the last successful load; type 4 limits the default
     * device rows to row 4, and any other value also adds row 5.
     */
    int machType;
    String farmId = "";
    String landId = "";
    private String bigCropId = "";
    String smallCropId = "";
    private String farmName = "";
    private String landName = "";
    private String smallCropName = "";
    List<InternetOfthingsBean.DataBean.WeatherBean> weatherList;
    private long startTime;
    private long endTime;
    List<InternetOfthingsBean.DataBean.PeriodBean> periodList;
    List<List<InternetOfthingsBean.DataBean.FarmBean>> farmList;
    InternetOfthingsBean.DataBean.PeakBean peakBean;
    List<InternetOfthingsBean.DataBean.IotsBean> iotsList;
    String queryDate = "";
    /**
     * Numbers of the rows to show, 0 to 11. The handler and refreshAdapters only test it with
     * contains, so an entry added twice changes nothing there.
     */
    List<Integer> selectedTypes = new ArrayList<>();
    String viewMode = "1";   // 1 显示农事列表，2 显示 bcch 列表
    String startDate = "";
    String endDate = "";
    /**
     * Counts 112-day pages from the starting window. It is 1 after creation or a tab switch, goes
     * down on a left refresh and up on a right one, and filterCallback reads it to pick the scroll
     * target.
     */
    int dayOffset = 1;
    /**
     * Built with the no-argument constructor while the activity is created, so it uses the main
     * thread's looper and the redraw posted from loadData's worker thread runs on the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 100 is the only message code acted on; any other code is ignored.
            if (msg.what == 100) {
                if (selectedTypes.contains(0)) {
                    weatherLayout.setVisibility(View.VISIBLE);
                    weatherLabel.setVisibility(View.VISIBLE);
                    weatherAdapter.notifyDataSetChanged();
                } else {
                    weatherLayout.setVisibility(View.GONE);
                    weatherLabel.setVisibility(View.GONE);
                }
                if (selectedTypes.contains(1)) {
                    windLayout.setVisibility(View.VISIBLE);
                    windLabel.setVisibility(View.VISIBLE);
                    // The wind, temperature and air adapters get deviceType and selectedIndex
                    // again on each redraw, because an ItemInfo event can change both after
                    // construction.
                    windAdapter.setMode(deviceType, selectedIndex);
                    windAdapter.notifyDataSetChanged();
                } else {
                    windLayout.setVisibility(View.GONE);
                    windLabel.setVisibility(View.GONE);
                }
                if (selectedTypes.contains(2)) {
                    tempLayout.setVisibility(View.VISIBLE);
                    tempHighLabel.setVisibility(View.VISIBLE);
                    tempLowLabel.setVisibility(View.VISIBLE);
                    tempHumidityAdapter.loadTemperatures(deviceType, selectedIndex);
                    tempHumidityAdapter.notifyDataSetChanged();
                } else {
                    tempLayout.setVisibility(View.GONE);
                    tempHighLabel.setVisibility(View.GONE);
                    tempLowLabel.setVisibility(View.GONE);
                }
                if (selectedTypes.contains(3)) {
                    airLayout.setVisibility(View.VISIBLE);
                    airLabel.setVisibility(View.VISIBLE);
                    airAdapter.loadHumidities(deviceType, selectedIndex);
                    airAdapter.notifyDataSetChanged();
                } else {
                    airLayout.setVisibility(View.GONE);
                    airLabel.setVisibility(View.GONE);
                }
                // Rows 4 to 11 belong to a device source. setupAdapters builds their adapters only
                // when deviceType is "2" at creation, and this check keeps them untouched
                // otherwise.
                if (ifIot && deviceType.equals("2")) {
                    if (selectedTypes.contains(4)) {
                        jylLayout.setVisibility(View.VISIBLE);
                        jylLabel.setVisibility(View.VISIBLE);
                        jylAdapter.setSelectedIndex(selectedIndex);
                        jylAdapter.notifyDataSetChanged();
                    } else {
                        jylLayout.setVisibility(View.GONE);
                        jylLabel.setVisibility(View.GONE);
                    }
                    if (selectedTypes.contains(5)) {
                        trxdsd10Layout.setVisibility(View.VISIBLE);
                        trxdsd10Label.setVisibility(View.VISIBLE);
                        trxdsd10Adapter.setSelectIndex(selectedIndex);
                        trxdsd10Adapter.loadValues();
                        trxdsd10Adapter.notifyDataSetChanged();
                    } else {
                        trxdsd10Layout.setVisibility(View.GONE);
                        trxdsd10Label.setVisibility(View.GONE);
                    }
                    if (selectedTypes.contains(6)) {
                        trxdsd30Layout.setVisibility(View.VISIBLE);
                        trxdsd30Label.setVisibility(View.VISIBLE);
                        trxdsd30Adapter.setSelectIndex(selectedIndex);
                        trxdsd30Adapter.loadValues();
                        trxdsd30Adapter.notifyDataSetChanged();
                    } else {
                        trxdsd30Layout.setVisibility(View.GONE);
                        trxdsd30Label.setVisibility(View.GONE);
                    }
                    if (selectedTypes.contains(7)) {
                        trsd10Layout.setVisibility(View.VISIBLE);
                        trsd10Label.setVisibility(View.VISIBLE);
                        trsd10Adapter.setSelectIndex(selectedIndex);
                        trsd10Adapter.loadValues();
                        trsd10Adapter.notifyDataSetChanged();
                    } else {
                        trsd10Layout.setVisibility(View.GONE);
                        trsd10Label.setVisibility(View.GONE);
                    }
                    if (selectedTypes.contains(8)) {
                        trsd30Layout.setVisibility(View.VISIBLE);
                        trsd30Label.setVisibility(View.VISIBLE);
                        trsd30Adapter.setSelectIndex(selectedIndex);
                        trsd30Adapter.loadValues();
                        trsd30Adapter.notifyDataSetChanged();
                    } else {
                        trsd30Layout.setVisibility(View.GONE);
                        trsd30Label.setVisibility(View.GONE);
                    }
                    if (selectedTypes.contains(9)) {
                        trwd10MaxLabel.setVisibility(View.VISIBLE);
                        trwd10MinLabel.setVisibility(View.VISIBLE);
                        trwd10Layout.setVisibility(View.VISIBLE);
                        trwd10Adapter.setSelectIndex(selectedIndex);
                        trwd10Adapter.loadValues();
                        trwd10Adapter.notifyDataSetChanged();
                    } else {
                        trwd10Layout.setVisibility(View.GONE);
                        trwd10MaxLabel.setVisibility(View.GONE);
                        trwd10MinLabel.setVisibility(View.GONE);
                    }
                    if (selectedTypes.contains(10)) {
                        trwd30MaxLabel.setVisibility(View.VISIBLE);
                        trwd30MinLabel.setVisibility(View.VISIBLE);
                        trwd30Layout.setVisibility(View.VISIBLE);
                        trwd30Adapter.setSelectIndex(selectedIndex);
                        trwd30Adapter.loadValues();
                        trwd30Adapter.notifyDataSetChanged();
                    } else {
                        trwd30Layout.setVisibility(View.GONE);
                        trwd30MaxLabel.setVisibility(View.GONE);
                        trwd30MinLabel.setVisibility(View.GONE);
                    }
                    if (selectedTypes.contains(11)) {
                        gzqdLabel.setVisibility(View.VISIBLE);
                        gzqdLayout.setVisibility(View.VISIBLE);
                        gzqdAdapter.setSelectIndex(selectedIndex);
                        gzqdAdapter.loadValues();
                        // This row also receives the peak maximum from the peakBean stored by the
                        // last load.
                        gzqdAdapter.setGz(peakBean.getMaxGz());
                        gzqdAdapter.notifyDataSetChanged();
                    } else {
                        gzqdLayout.setVisibility(View.GONE);
                        gzqdLabel.setVisibility(View.GONE);
                    }
                } else {
                    jylLayout.setVisibility(View.GONE);
                    jylLabel.setVisibility(View.GONE);
                    trsd10Layout.setVisibility(View.GONE);
                    trsd10Label.setVisibility(View.GONE);
                    trxdsd10Layout.setVisibility(View.GONE);
                    trxdsd10Label.setVisibility(View.GONE);
                    trxdsd30Layout.setVisibility(View.GONE);
                    trxdsd30Label.setVisibility(View.GONE);
                    trsd30Layout.setVisibility(View.GONE);
                    trsd30Label.setVisibility(View.GONE);
                    trwd10Layout.setVisibility(View.GONE);
                    trwd10MaxLabel.setVisibility(View.GONE);
                    trwd10MinLabel.setVisibility(View.GONE);
                    trwd30Layout.setVisibility(View.GONE);
                    trwd30MaxLabel.setVisibility(View.GONE);
                    trwd30MinLabel.setVisibility(View.GONE);
                    gzqdLayout.setVisibility(View.GONE);
                    gzqdLabel.setVisibility(View.GONE);
                }

                // These four adapters back rows that selectedTypes does not filter, so they are
                // notified on every redraw.
                timerAdapter.notifyDataSetChanged();
                accTempAdapter.notifyDataSetChanged();
                sowingAdapter.notifyDataSetChanged();
                periodAdapter.notifyDataSetChanged();
                if (viewMode.equals("1")) {
                    farmListView.setVisibility(View.VISIBLE);
                    bcchRecycler.setVisibility(View.GONE);
                    // In mode 1 the farm ListView gets a fresh CropListAdapter over farmList on
                    // each redraw rather than a notify.
                    farmAdapter = new CropListAdapter(InternetOfThingsActivity.this, farmList, R.layout.internet_of_things_farm, itemWidth);
                    farmListView.setAdapter(farmAdapter);
                    ViewGroup.LayoutParams layoutParams = farmTitleLabel.getLayoutParams();
                    // The title label's height follows the farm list. An empty list gives 50 dp
                    // and shows farmLayout; otherwise it is 25 dp per entry plus 1, so 3 entries
                    // give 3 * 25 + 1 = 76 dp, and farmLayout is hidden.
                    if (farmList.size() == 0) {
                        layoutParams.height = DensityUtils2.dp2px(InternetOfThingsActivity.this, 50);
                        farmLayout.setVisibility(View.VISIBLE);
                    } else {
                        layoutParams.height = DensityUtils2.dp2px(InternetOfThingsActivity.this, farmList.size() * 25+1);
                        farmLayout.setVisibility(View.GONE);
                    }
                    farmTitleLabel.setLayoutParams(layoutParams);
                    farmTitleLabel.setText(getString(R.string.nscz));
                    farmTitleLabel.setTextColor(getResources().getColor(R.color.colorAccent1));
                } else if (viewMode.equals("2")) {
                    farmListView.setVisibility(View.GONE);
                    bcchRecycler.setVisibility(View.VISIBLE);
                    growthNameAdapter.notifyDataSetChanged();
                    ViewGroup.LayoutParams layoutParams = farmTitleLabel.getLayoutParams();
                    layoutParams.height = DensityUtils2.dp2px(InternetOfThingsActivity.this, 50);
                    farmTitleLabel.setLayoutParams(layoutParams);
                    farmTitleLabel.setText(getString(R.string.bcch));
                    farmTitleLabel.setTextColor(getResources().getColor(R.color.colorbcch));
                }
            }
        }
    };
    /**
     * Created in showLoading during onCreate; every use checks it for null first, so a load
     * started before it exists skips the dialog.
     */
    Dialog loadingDialog;
    /**
     * Handed to DateHeaderAdapter in setupAdapters. An onToggle(true) call closes the loading
     * dialog, completes the pull-to-refresh, shows the guide and restores the scroll position,
     * which is how a successful load is finished.
     */
    private ToggleCallback filterCallback = new ToggleCallback() {
        @Override
        public void onToggle(boolean isOpen) {
            if (isOpen) {
                if (loadingDialog != null) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
                refreshLayout.onRefreshComplete();
                showGuide();
                // refreshMode picks the position: "1" returns to the start, "2" jumps by a
                // dayOffset-dependent amount, and any other value, such as "3", leaves the
                // position alone.
                if (refreshMode.equals("1")) {
                    scrollView.scrollTo(0, 0);
                } else if (refreshMode.equals("2")) {
                    // The target is a column count times itemWidth. With scale 4 and dayOffset 1
                    // it is 224 / 4 = 56 columns; with any other dayOffset it is 112 / 4 = 28
                    // columns.
                    if (dayOffset == 1) {
                        scrollView.scrollTo(224 / MyApplation.scale * itemWidth, 0);
                    } else {
                        scrollView.scrollTo(112 / MyApplation.scale * itemWidth, 0);
                    }
                }
            }
        }
    };


    /**
     * Requests data for queryDate, viewMode and the current farm, crop and land. ifFirst "one"
     * also adds the default device rows for the selected device; "two", sent after an ItemInfo
     * event, keeps selectedTypes as the event gave it.
     */
    private void loadData(String ifFirst) {
        if (loadingDialog != null) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
        // Each call starts a new thread that builds its own IotUploadPresenter; a request still
        // running from an earlier call is not cancelled here.
        new Thread(new Runnable() {
            @Override
            public void run() {

                IotUploadPresenter presenter = new IotUploadPresenter(new InternetOfthingsView() {
                    @Override
                    public void onSuccess(InternetOfthingsBean iotData) {
                        // The four lists are cleared and refilled in place rather than reassigned,
                        // so they stay the same objects that setupAdapters handed to the adapters.
                        weatherList.clear();
                        periodList.clear();
                        farmList.clear();
                        iotsList.clear();
                        weatherList.addAll(iotData.getData().getWeather());
                        periodList.addAll(iotData.getData().getPeriod());
                        farmList.addAll(iotData.getData().getFarm());
                        iotsList.addAll(iotData.getData().getIots());
                        // peakBean is replaced on every load; the handler reads its maximum for
                        // the gzqd row.
                        peakBean = iotData.getData().getPeak();
                        // The redraw is queued before the default rows and labels below are set.
                        handler.sendEmptyMessage(100);

                        if (ifIot) {
                            // 100 means no selected device, and the size check keeps the index
                            // inside the freshly loaded iotsList.
                            if (selectedIndex != 100 && selectedIndex < iotsList.size()) {
                                machType = iotsList.get(selectedIndex).getMachType();
                                // Machine type 4 gets only row 4 by default and keeps its current
                                // labels; every other type also gets row 5, and all eight soil
                                // labels are rebuilt from the device's getOne and getTwo values.
                                if (machType == 4) {
                                    if (ifFirst.equals("one")) {
                                        selectedTypes.add(4);
                                    }
                                } else {
                                    if (ifFirst.equals("one")) {
                                        selectedTypes.add(4);
                                        selectedTypes.add(5);
                                    }
                                    trsd10Label.setText(getString(R.string.trtjhsl)+iotsList.get(selectedIndex).getOne()+"%");
                                    trsd30Label.setText(getString(R.string.trtjhsl)+iotsList.get(selectedIndex).getTwo()+"%");
                                    trxdsd10Label.setText(getString(R.string.trxdsd)+iotsList.get(selectedIndex).getOne()+"%");
                                    trxdsd30Label.setText(getString(R.string.trxdsd)+iotsList.get(selectedIndex).getTwo()+"%");
                                    trwd10MaxLabel.setText(getString(R.string.zgtw)+iotsList.get(selectedIndex).getOne()+"°C");
                                    trwd10MinLabel.setText(getString(R.string.zdtw)+iotsList.get(selectedIndex).getOne()+"°C");
                                    trwd30MaxLabel.setText(getString(R.string.zgtw)+iotsList.get(selectedIndex).getTwo()+"°C");
                                    trwd30MinLabel.setText(getString(R.string.zdtw)+iotsList.get(selectedIndex).getTwo()+"°C");
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        ToastUtil.showToast(InternetOfThingsActivity.this, errorMessage);
                        if (loadingDialog != null) {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }
                        refreshLayout.onRefreshComplete();
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
                // The fourth argument is always "1"; every other argument comes from the current
                // fields.
                presenter.uploadIotData(farmId, smallCropId, queryDate, "1", viewMode, landId);
            }
        }).start();

    }

    /**
     * Builds the loading dialog used by loadData; Back can cancel it, but touching outside it
     * cannot.
     */
    private void showLoading(String msg) {
        loadingDialog = LoadingDialogHelper.createLoadingDialog(InternetOfThingsActivity.this, msg);
        loadingDialog.setCancelable(true);                               //物理返回键后加载框消失
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The back key closes the dialog on key release; returning false still lets the
                // dialog's normal key handling run.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    loadingDialog.dismiss();
                }
                return false;
            }
        });
    }


    /**
     * Wires the gestures: pull headers at both edges, two-finger zoom on the timeline, and
     * mirrored scrolling of the side and top panels.
     */
    private void initRefresh() {
        refreshLayout.setRefreshHeader(new LoadingRefreshHeader(this), 0);
        refreshLayout.setRefreshHeader(new LoadingRefreshHeader(this), 1);

        refreshLayout.setRefreshCallback(new RefreshCallBack() {
            // A left pull moves queryDate back 112 days, and a right pull moves it forward by
            // passing -112. Both clear the event date range, set refreshMode "2" and reload with
            // the default rows.
            @Override
            public void onLeftRefreshing() {
                startDate = "";
                endDate = "";
                refreshMode = "2";
                queryDate = DateUtil.subtractDaysFromDate(queryDate, 112);
                loadData("one");
                dayOffset--;
            }

            @Override
            public void onRightRefreshing() {
                startDate = "";
                endDate = "";
                refreshMode = "2";
                queryDate = DateUtil.subtractDaysFromDate(queryDate, -112);
                loadData("one");
                dayOffset++;
            }
        });

        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int pointerCount = motionEvent.getPointerCount();
                int motionAction = motionEvent.getAction();

                // Only two-finger events are consumed, so a single finger still scrolls the
                // HorizontalScrollView normally.
                if (pointerCount == 2) {
                    switch (motionAction & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_POINTER_DOWN:   // 双指屏幕
                            // The distance is the straight line between the two pointers: 30 px
                            // apart across and 40 px apart down gives 50.
                            int distanceX1 = Math.abs((int) motionEvent.getX(0) - (int) motionEvent.getX(1));
                            int distanceY1 = Math.abs((int) motionEvent.getY(0) - (int) motionEvent.getY(1));
                            pinchStartDistance = Math.sqrt((double) distanceX1 * distanceX1 + (double) distanceY1 * distanceY1);
                            break;
                        case MotionEvent.ACTION_POINTER_UP:     // 双指离开
                            int distanceX2 = Math.abs((int) motionEvent.getX(0) - (int) motionEvent.getX(1));
                            int distanceY2 = Math.abs((int) motionEvent.getY(0) - (int) motionEvent.getY(1));
                            pinchEndDistance = Math.sqrt((double) distanceX2 * distanceX2 + (double) distanceY2 * distanceY2);
                            // Spreading the fingers halves scale and pinching doubles it, so 4
                            // becomes 2 or 8. At 1 or 8 the break leaves the switch before
                            // refreshAdapters, and nothing is redrawn.
                            if (pinchEndDistance > pinchStartDistance) {
                                if (MyApplation.scale <= 1) {
                                    break;
                                }
                                MyApplation.scale = MyApplation.scale / 2;
                            } else {
                                if (MyApplation.scale >= 8) {
                                    break;
                                }
                                MyApplation.scale = MyApplation.scale * 2;
                            }
                            refreshAdapters();
                            break;
                        default:
                            break;
                    }
                    return true;
                }
                return false;
            }
        });
        // Both panels report to onScrollChanged, which copies each panel's offset to the other.
        leftScrollView.setOnScrollViewListener(this);
        topScrollView.setOnScrollViewListener(this);
    }

    /**
     * Loads the farm, crop and land values from the intent; a missing string extra leaves its
     * field null. It also seeds the default rows: 0 and 2 always, with index 0 and type "2" for a
     * device source, or index 100, type "1" and rows 1 and 3 otherwise.
     */
    private void readIntentExtras() {
        farmId = getIntent().getStringExtra("farmId");
        smallCropId = getIntent().getStringExtra("smallCropId");
        bigCropId = getIntent().getStringExtra("bigCropId");
        smallCropName = getIntent().getStringExtra("smallCropName");
        farmName = getIntent().getStringExtra("FarmName");
        landName = getIntent().getStringExtra("LandName");
        landId = getIntent().getStringExtra("landId");
        ifIot = getIntent().getBooleanExtra("ifiot", false);
        selectedTypes.add(0);
        selectedTypes.add(2);
        if (ifIot) {
            selectedIndex = 0;
            deviceType = "2";
        } else {
            selectedIndex = 100;
            deviceType = "1";
            selectedTypes.add(1);
            selectedTypes.add(3);
        }
    }

    private void showTitle() {
        titleView.setText(smallCropName);
    }

    /**
     * Sets scale from the month numbers of startDate and endDate. A difference over 3 gives 8, a
     * difference of 1 to 3 gives 4, and 0 or less gives 2. Months 03 and 08 differ by 5, so scale
     * becomes 8.
     */
    private void updateScale() {
        String month1 = DateUtil.reformatDate(startDate, "yyyy-MM-dd", "MM");
        String month2 = DateUtil.reformatDate(endDate, "yyyy-MM-dd", "MM");
        if (Integer.parseInt(month2) - Integer.parseInt(month1) > 3) {
            MyApplation.scale = 8;
        } else if (Integer.parseInt(month2) - Integer.parseInt(month1) > 0 && Integer.parseInt(month2) - Integer.parseInt(month1) < 4) {
            MyApplation.scale = 4;
        } else {
            MyApplation.scale = 2;
        }
    }

    /**
     * Creates the four data lists and one adapter per row. It must run after bindViews and
     * readIntentExtras, because the adapters receive itemWidth, deviceType and selectedIndex.
     * Device-only adapters exist only when deviceType is "2" at this point, and the timer adapter
     * gets filterCallback.
     */
    private void setupAdapters() {
        weatherList = new ArrayList<>();
        periodList = new ArrayList<>();
        farmList = new ArrayList<>();
        iotsList = new ArrayList<>();
        weatherAdapter = new WeatherImageAdapter(this, weatherList, R.layout.layout_weather, itemWidth);
        weatherRecycler.setAdapter(weatherAdapter);
        if (deviceType.equals("2")) {
            jylAdapter = new HistogramAdapter(this, iotsList, R.layout.internet_jyl_layout, itemWidth,selectedIndex);
            jylRecycler.setAdapter(jylAdapter);
            trxdsd10Adapter = new HtrwdChartAdapter(this, iotsList, R.layout.layout_test_double, itemWidth, "10",selectedIndex);
            trxdsd10Recycler.setAdapter(trxdsd10Adapter);
            trxdsd30Adapter = new HtrwdChartAdapter(this, iotsList, R.layout.layout_test_double, itemWidth, "30",selectedIndex);
            trxdsd30Recycler.setAdapter(trxdsd30Adapter);
            trsd10Adapter = new TrsdChartAdapter(this, iotsList, R.layout.layout_test_double, itemWidth, "10",selectedIndex);
            trsd10Recycler.setAdapter(trsd10Adapter);
            trsd30Adapter = new TrsdChartAdapter(this, iotsList, R.layout.layout_test_double, itemWidth, "30",selectedIndex);
            trsd30Recycler.setAdapter(trsd30Adapter);
            trwd10Adapter = new LightChartAdapter(this, iotsList, R.layout.layout_test_double, itemWidth, "10",selectedIndex);
            trwd10Recycler.setAdapter(trwd10Adapter);
            trwd30Adapter = new LightChartAdapter(this, iotsList, R.layout.layout_test_double, itemWidth, "30",selectedIndex);
            trwd30Recycler.setAdapter(trwd30Adapter);
            // gzqdAdapter reuses TrsdChartAdapter, with its own mode string in place of "10" or
            // "30".
            gzqdAdapter = new TrsdChartAdapter(this, iotsList, R.layout.layout_test_double, itemWidth, "光照强度",selectedIndex);
            gzqdRecycler.setAdapter(gzqdAdapter);
        }
        tempHumidityAdapter = new TemperatureChartAdapter(this, weatherList, iotsList, R.layout.layout_test, itemWidth, deviceType,selectedIndex);
        tempHumidityRecycler.setAdapter(tempHumidityAdapter);
        windAdapter = new WeatherIotAdapter(this, weatherList, iotsList, R.layout.layout_wind, itemWidth, deviceType,selectedIndex);
        windRecycler.setAdapter(windAdapter);
        airAdapter = new BrokenLineChartAdapter(this, weatherList, iotsList, R.layout.layout_test, itemWidth, deviceType,selectedIndex);
        airRecycler.setAdapter(airAdapter);
        timerAdapter = new DateHeaderAdapter(this, weatherList, R.layout.layout_timer, itemWidth, filterCallback);
        dataRecycler.setAdapter(timerAdapter);
        accTempAdapter = new AccTempAdapter(this, weatherList, R.layout.layout_wind, itemWidth);
        ariWdRecycler.setAdapter(accTempAdapter);
        periodAdapter = new PeriodAdapter(this, periodList, R.layout.layout_fyq, itemWidth);
        fyqRecycler.setAdapter(periodAdapter);
        sowingAdapter = new DescAdapter(this, weatherList, R.layout.layout_bzrq, itemWidth);
        bzrqRecycler.setAdapter(sowingAdapter);
        growthNameAdapter = new GrowthNameAdapter(this, weatherList, R.layout.layout_bcch, itemWidth);
        bcchRecycler.setAdapter(growthNameAdapter);
    }

    /**
     * Shows a four-page guide under label "guide1" with a show count of 1, so NewbieGuide limits
     * it to one display for that label even though every finished load calls this. The last page
     * highlights the menu button and cannot be dismissed by tapping anywhere; its tv_btn view is
     * the one passed as clickable.
     */
    final void showGuide() {
        NewbieGuide.with(this)
                .setLabel("guide1")
                .setShowCounts(1)
                .addGuidePage(GuidePage.newInstance()
                        .setLayoutRes(R.layout.view_guidinternet_first, new int[]{}))
                .addGuidePage(GuidePage.newInstance().setLayoutRes(R.layout.view_guidinternet_second, new int[]{}))
                .addGuidePage(GuidePage.newInstance().setLayoutRes(R.layout.view_guidinternet_third, new int[]{}))
                .addGuidePage(GuidePage.newInstance().setLayoutRes(R.layout.view_guidinternet_fource, new int[]{com.lorleria.gartedex.R.id.tv_btn})
                        .setEverywhereCancelable(false).addHighLight(menuButton))

                .build()
                .show();
    }

    /**
     * Gives all seventeen rows the same horizontal grid layout with span count 1 through
     * RecyclerViewHelper; this must follow bindViews.
     */
    private void setupRecyclers() {
        RecyclerViewHelper.createHorizontalGridLayoutManager(this, weatherRecycler, 1);
        RecyclerViewHelper.createHorizontalGridLayoutManager(this, windRecycler, 1);
        RecyclerViewHelper.createHorizontalGridLayoutManager(this, jylRecycler, 1);
        RecyclerViewHelper.createHorizontalGridLayoutManager(this, trsd10Recycler, 1);
        RecyclerViewHelper.createHorizontalGridLayoutManager(this, trsd30Recycler, 1);
        RecyclerViewHelper.createHorizontalGridLayoutManager(this, trxdsd10Recycler, 1);
        RecyclerViewHelper.createHorizontalGridLayoutManager(this, trxdsd30Recycler, 1);
        RecyclerViewHelper.createHorizontalGridLayoutManager(this, trwd10Recycler, 1);
        RecyclerViewHelper.createHorizontalGridLayoutManager(this, trwd30Recycler, 1);
        RecyclerViewHelper.createHorizontalGridLayoutManager(this, gzqdRecycler, 1);
        RecyclerViewHelper.createHorizontalGridLayoutManager(this, tempHumidityRecycler, 1);
        RecyclerViewHelper.createHorizontalGridLayoutManager(this, airRecycler, 1);
        RecyclerViewHelper.createHorizontalGridLayoutManager(this, dataRecycler, 1);
        RecyclerViewHelper.createHorizontalGridLayoutManager(this, ariWdRecycler, 1);
        RecyclerViewHelper.createHorizontalGridLayoutManager(this, fyqRecycler, 1);
        RecyclerViewHelper.createHorizontalGridLayoutManager(this, bcchRecycler, 1);
        RecyclerViewHelper.createHorizontalGridLayoutManager(this, bzrqRecycler, 1);
    }

    /**
     * Computes itemWidth and looks up every view. The width is the screen width minus 114 dp,
     * split into 14 columns with integer division: on a 1080 px screen where 114 dp is 342 px,
     * (1080 - 342) / 14 = 52 px.
     */
    private void bindViews() {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        itemWidth = (screenWidth - DensityUtils2.dp2px(this, 114)) / 14;
        weatherRecycler = findViewById(R.id.rl_weather);
        windRecycler = findViewById(R.id.rl_wind);
        jylRecycler = findViewById(R.id.rl_jyl);
        trsd10Recycler = findViewById(R.id.rl_trsd10);
        trsd30Recycler = findViewById(R.id.rl_trsd30);
        trxdsd10Recycler = findViewById(R.id.rl_trxdsd10);
        trxdsd30Recycler = findViewById(R.id.rl_trxdsd30);
        trwd10Recycler = findViewById(R.id.rl_trwd10);
        trwd30Recycler = findViewById(R.id.rl_trwd30);
        gzqdRecycler = findViewById(R.id.rl_gzqd);
        tempHumidityRecycler = findViewById(R.id.rl_temh);
        airRecycler = findViewById(R.id.rl_air);
        dataRecycler = findViewById(R.id.rl_data);
        bzrqRecycler = findViewById(R.id.rl_bzrq);
        scrollView = findViewById(R.id.hz);
        ariWdRecycler = findViewById(R.id.rl_ari_wd);
        fyqRecycler = findViewById(R.id.rl_fyq);
        menuButton = findViewById(R.id.iv_btn_meau);
        farmLayout = findViewById(R.id.ll_farm);
        upTab = findViewById(R.id.tv_up);
        downTab = findViewById(R.id.tv_down);
        titleView = findViewById(R.id.tv_title);
        farmListView = findViewById(R.id.lv_farm);
        bcchRecycler = findViewById(R.id.lv_bcch);
        weatherLayout = findViewById(R.id.ll_weather);
        windLayout = findViewById(R.id.ll_wind);
        tempLayout = findViewById(R.id.ll_temp);
        airLayout = findViewById(R.id.ll_air);
        refreshLayout = findViewById(R.id.refresh);
        jylLayout = findViewById(R.id.ll_jyl);
        trsd10Layout = findViewById(R.id.ll_trsd10);
        trsd30Layout = findViewById(R.id.ll_trsd30);
        trxdsd10Layout = findViewById(R.id.ll_trxdsd10);
        trxdsd30Layout = findViewById(R.id.ll_trxdsd30);
        trwd10Layout = findViewById(R.id.ll_trwd10);
        trwd30Layout = findViewById(R.id.ll_trwd30);
        gzqdLayout = findViewById(R.id.ll_gzqd);
        leftScrollView = findViewById(R.id.scroll_left);
        topScrollView = findViewById(R.id.ll_top);
        weatherLabel = findViewById(R.id.tv_weather);
        windLabel = findViewById(R.id.tv_wind);
        tempHighLabel = findViewById(R.id.tv_temph);
        tempLowLabel = findViewById(R.id.tv_templ);
        airLabel = findViewById(R.id.tv_air);
        farmTitleLabel = findViewById(R.id.tv_nscz);
        jylLabel = findViewById(R.id.tv_jyl);
        trsd10Label = findViewById(R.id.tv_trsd10);
        trsd30Label = findViewById(R.id.tv_trsd30);
        trxdsd10Label = findViewById(R.id.tv_trxdsd10);
        trxdsd30Label = findViewById(R.id.tv_trxdsd30);
        trwd10MaxLabel = findViewById(R.id.tv_zgtw10);
        trwd10MinLabel = findViewById(R.id.tv_zdtw10);
        trwd30MaxLabel = findViewById(R.id.tv_zgtw30);
        trwd30MinLabel = findViewById(R.id.tv_zdtw30);
        gzqdLabel = findViewById(R.id.tv_gzqd);
        lineOne = findViewById(R.id.view_line_one);
        lineTwo = findViewById(R.id.view_line_two);
    }

    /**
     * Redraws after a zoom without reloading or changing visibility. It notifies the adapters of
     * the currently selected rows behind the same device-source gate as the handler, and in mode 1
     * rebuilds the farm adapter.
     */
    final void refreshAdapters() {
        if (selectedTypes.contains(0)) {
            weatherAdapter.notifyDataSetChanged();
        }
        if (selectedTypes.contains(1)) {
            windAdapter.notifyDataSetChanged();
        }
        if (selectedTypes.contains(2)) {
            tempHumidityAdapter.notifyDataSetChanged();
        }
        if (selectedTypes.contains(3)) {
            airAdapter.notifyDataSetChanged();
        }
        if (ifIot && deviceType.equals("2")) {
            if (selectedTypes.contains(4)) {
                jylAdapter.notifyDataSetChanged();
            }
            if (selectedTypes.contains(5)) {
                trxdsd10Adapter.notifyDataSetChanged();
            }
            if (selectedTypes.contains(6)) {
                trxdsd30Adapter.notifyDataSetChanged();
            }
            if (selectedTypes.contains(7)) {
                trsd10Adapter.notifyDataSetChanged();
            }
            if (selectedTypes.contains(8)) {

                trsd30Adapter.notifyDataSetChanged();
            }
            if (selectedTypes.contains(9)) {
                trwd10Adapter.notifyDataSetChanged();
            }
            if (selectedTypes.contains(10)) {
                trwd30Adapter.notifyDataSetChanged();
            }
            if (selectedTypes.contains(11)) {
                gzqdAdapter.notifyDataSetChanged();
            }
        }

        timerAdapter.notifyDataSetChanged();
        accTempAdapter.notifyDataSetChanged();
        sowingAdapter.notifyDataSetChanged();
        periodAdapter.notifyDataSetChanged();
        if (viewMode.equals("1")) {
            farmAdapter = new CropListAdapter(this, farmList, R.layout.internet_of_things_farm, itemWidth);
            farmListView.setAdapter(farmAdapter);
        } else if (viewMode.equals("2")) {
            growthNameAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Compares by reference; an offset from either registered panel is applied to the other, and
     * any other view reporting here is ignored.
     */
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {
        if (scrollView == leftScrollView) {
            topScrollView.scrollTo(x, y);
        } else if (scrollView == topScrollView) {
            leftScrollView.scrollTo(x, y);
        }
    }

    /**
     * Sends the given code unless the stored user type is "2". The result and any failure
     * are ignored.
     */
    public void requestPageInfo(String code) {
        // 获取当前用户类型
        String userType = (String) PreferencesUtils.get(InternetOfThingsActivity.this, "User", "usertype", "");
        if (!TextUtils.isEmpty(userType) && userType.equals("2")) {
            return;
        }

        new ModifyInfoPresenter(new ApiResponseCallback() {
            @Override
            public void onResult(BaseResponse result) {
            }

            @Override
            public void onFailure(String message) {
            }
        }).submitClick(code);
    }

    /**
     * Submits a usage duration under the page code from, skipping user type "2" as requestPageInfo
     * does. Callers here pass whole seconds, and the number is sent as its decimal string.
     */
    public void reportTime(String from, long duration) {

        // 获取当前用户类型
        String userType = (String) PreferencesUtils.get(this, "User", "usertype", "");

        if (!TextUtils.isEmpty(userType) && userType.equals("2")) {
            return;
        }

        //上报用户使用时长
        new AccountPresenter(new ApiResponseCallback() {
            @Override
            public void onResult(BaseResponse result) {
            }

            @Override
            public void onFailure(String message) {
            }
        }).submitUsageTime(from, duration + "");
    }


    /**
     * Handles the back, menu and two tab views. A tab returns early when its mode is already
     * active; otherwise it reports the time on the page being left, restarts the timer, resets the
     * rows and date window, and reloads.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_btn_meau:
                // The filter popup gets the current crop, date range, row selection, device state
                // and viewMode; filter results reach this screen through onEventMainThread.
                new XPopup.Builder(this).popupPosition(PopupPosition.Right).asCustom(new InternetOfThingsPop(this, bigCropId, smallCropId, startDate, endDate, selectedTypes, farmName, landName, smallCropName, ifIot, deviceType, selectedIndex, iotsList, viewMode)).show();
                break;
            case R.id.tv_up:
                if (viewMode.equals("1")) {
                    return;
                }
                lineOne.setVisibility(View.VISIBLE);
                lineTwo.setVisibility(View.GONE);
                downTab.setTextColor(getResources().getColor(R.color.title_no));
                upTab.setTextColor(getResources().getColor(R.color.title_blue));
                viewMode = "1";
                refreshMode = "2";
                selectedTypes.clear();
                selectedTypes.add(0);
                selectedTypes.add(2);

                // Mode 1 defaults: device sources get row 4, plus row 5 unless the last loaded
                // machine type is 4; other sources get rows 1 and 3.
                if (deviceType.equals("2")) {
                    selectedTypes.add(4);
                    if (machType != 4) {
                        selectedTypes.add(5);
                    }
                } else {
                    selectedTypes.add(1);
                    selectedTypes.add(3);
                }
                // The reported time belongs to the page being left, coded ZWJC-GCFX-BCCH here, and
                // startTime then restarts for the new page.
                endTime = DateUtil.currentTimeMillis();
                reportTime("ZWJC-GCFX-BCCH", (endTime - startTime) / 1000);
                startTime = DateUtil.currentTimeMillis();
                requestPageInfo("ZWJC-GCFX-TJNS");
                // Both tabs reset the window to start 223 days before today, while onCreate uses
                // 218 days.
                queryDate = DateUtil.subtractDaysFromDate(DateUtil.formatNow("yyyy-MM-dd"), 223);
                dayOffset = 1;
                loadData("one");
                break;
            case R.id.tv_down:
                if (viewMode.equals("2")) {
                    return;
                }
                endTime = DateUtil.currentTimeMillis();
                reportTime("ZWJC-GCFX-TJNS", (endTime - startTime) / 1000);
                startTime = DateUtil.currentTimeMillis();
                requestPageInfo("ZWJC-GCFX-BCCH");
                farmLayout.setVisibility(View.VISIBLE);
                downTab.setTextColor(getResources().getColor(R.color.title_blue));
                upTab.setTextColor(getResources().getColor(R.color.title_no));
                refreshMode = "2";
                lineOne.setVisibility(View.GONE);
                lineTwo.setVisibility(View.VISIBLE);
                selectedTypes.clear();
                // Mode 2 defaults always include rows 0, 2 and 3; device sources add row 5 unless
                // the machine type is 4, and other sources add row 1.
                selectedTypes.add(0);
                selectedTypes.add(2);
                selectedTypes.add(3);
                if (deviceType.equals("2")) {
                    if (machType != 4) {
                        selectedTypes.add(5);
                    }
                } else {
                    selectedTypes.add(1);
                }
                viewMode = "2";
                queryDate = DateUtil.subtractDaysFromDate(DateUtil.formatNow("yyyy-MM-dd"), 223);
                dayOffset = 1;
                loadData("one");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_internet_of_things);
        // Adds this activity to the application's list and registers it with EventBus once, so
        // onEventMainThread receives ItemInfo posts.
        MyApplation.getInstance().addActivity(InternetOfThingsActivity.this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The usage timer starts for page ZWJC-GCFX-TJNS, because mode 1 is the initial mode.
        startTime = DateUtil.currentTimeMillis();
        requestPageInfo("ZWJC-GCFX-TJNS");
        // Order matters: the extras set deviceType and selectedIndex, bindViews sets itemWidth and
        // the views, and only then can the gestures, layouts and adapters be wired.
        readIntentExtras();
        bindViews();
        initRefresh();
        setupRecyclers();
        setupAdapters();
        showTitle();
        queryDate = DateUtil.subtractDaysFromDate(DateUtil.formatNow("yyyy-MM-dd"), 218);
        // The dialog is created before the first load so that loadData can show it.
        showLoading(getString(R.string.cxz));
        loadData("one");
    }


    @Override
    protected void onDestroy() {
        endTime = DateUtil.currentTimeMillis();
        // Reports the time on whichever page viewMode says is open.
        reportTime(viewMode.equals("1") ? "ZWJC-GCFX-TJNS" : "ZWJC-GCFX-BCCH", (endTime - startTime) / 1000);
        // scale is a static field on MyApplation and outlives this activity, so it is set back to
        // 4 on the way out.
        MyApplation.scale = 4;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    /**
     * Scroll choice applied by filterCallback after a load: "1" after an event with a date range,
     * "2" after paging or a tab switch, "3" after an event without a range.
     */
    String refreshMode = "2";

    /**
     * Applies a filter result on the main thread. getTime is the start date, getAddress the end
     * date, getId the crop name, getName the small crop id, getCode the big crop id, getTags the
     * row list, getCount the device index and getStatus the device type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ItemInfo response) {
        if (!response.getTime().equals(getString(R.string.kong))) {
            // When a range is given, queryDate keeps the start's year and month and sets the day
            // to 01, and scale is recomputed from the range.
            queryDate = DateUtil.reformatDate(response.getTime(), "yyyy-MM-dd", "yyyy-MM") + "-01";
            startDate = response.getTime();
            endDate = response.getAddress();
            updateScale();
            refreshMode = "1";
        } else {
            refreshMode = "3";
        }
        smallCropName = response.getId();
        showTitle();
        smallCropId = response.getName();
        bigCropId = response.getCode();
        // The event's list replaces selectedTypes outright, and loadData("two") then adds no
        // default rows to it.
        selectedTypes = response.getTags();
        selectedIndex = response.getCount();
        deviceType = response.getStatus();
        loadData("two");


    }
}
