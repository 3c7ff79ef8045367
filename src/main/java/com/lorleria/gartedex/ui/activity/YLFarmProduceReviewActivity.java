/*
 * Displays a produce traceability record for review and turns it into a QR poster. onCreate finds
 * the views and copies the launching intent's extras into both the views and uploadBean. It then
 * draws the land outline on a satellite map and asks ZsDevicePresenter for device info. That
 * result selects a camera snapshot, an IoT sensor readout or a farm weather readout, and adds the
 * device code and type to uploadBean. The preview button uploads uploadBean, encodes the reply
 * into posterBitmap, uploads that image and submits its code, ending in a QR popup; String events
 * on the EventBus then save or share posterBitmap.
 */
package com.lorleria.gartedex.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import rx.Observable;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.TileOverlayOptions;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.youth.banner.Banner;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.FarmWorkAdapter3;
import com.lorleria.gartedex.adapter.MonitorInfoAdapter;
import com.lorleria.gartedex.adapter.WeatherDetailAdapter;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.BaseResponseView;
import com.lorleria.gartedex.mvp.callback.CamareWeatherCallback;
import com.lorleria.gartedex.mvp.callback.LivePathView;
import com.lorleria.gartedex.mvp.callback.SignOutLogCallback;
import com.lorleria.gartedex.mvp.callback.UpLoadPhotoCallback;
import com.lorleria.gartedex.mvp.callback.ZsDeviceCallback;
import com.lorleria.gartedex.mvp.callback.ZsIotWeatherCallback;
import com.lorleria.gartedex.mvp.callback.ZsMjWeatherCallback;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.CamareWeatherBean;
import com.lorleria.gartedex.mvp.model.LivePathBean;
import com.lorleria.gartedex.mvp.model.LocationBean;
import com.lorleria.gartedex.mvp.model.PhotoBean;
import com.lorleria.gartedex.mvp.model.SignOutBean;
import com.lorleria.gartedex.mvp.model.UpLoadPhotoBean;
import com.lorleria.gartedex.mvp.model.ZsDeviceBean;
import com.lorleria.gartedex.mvp.model.ZsIotWeatherBean;
import com.lorleria.gartedex.mvp.model.ZsMjWeatherBean;
import com.lorleria.gartedex.mvp.model.ZsReportBean;
import com.lorleria.gartedex.mvp.model.ZsUploadBean;
import com.lorleria.gartedex.mvp.presenter.CamareWeatherPresenter;
import com.lorleria.gartedex.mvp.presenter.DeviceManagePresenter;
import com.lorleria.gartedex.mvp.presenter.LivePathPresenter;
import com.lorleria.gartedex.mvp.presenter.PhotoUploadPresenter;
import com.lorleria.gartedex.mvp.presenter.ZsDevicePresenter;
import com.lorleria.gartedex.mvp.presenter.ZsIotWeatherPresenter;
import com.lorleria.gartedex.mvp.presenter.ZsMjWeatherPresenter;
import com.lorleria.gartedex.mvp.presenter.ZsUploadPresenter;
import com.lorleria.gartedex.ui.pop.ZxingQrcodePop;
import com.gartedex.utils.BannerImageLoader;
import com.gartedex.utils.CoordinateTransform;
import com.gartedex.utils.DrawerShadowHelper;
import com.gartedex.utils.ImageFileUtil;
import com.gartedex.utils.ImageLoader;
import com.gartedex.utils.MapTileUtils;
import com.gartedex.utils.MultipartUtil;
import com.gartedex.utils.QrCodeUtil;
import com.gartedex.utils.RecyclerViewHelper;
import com.gartedex.utils.ToastUtil;
import com.gartedex.utils.WeChatShare;
import com.lorleria.gartedex.widgets.BetterGesturesRecyclerView;
import com.lorleria.gartedex.widgets.MapContainer;
import com.lorleria.gartedex.widgets.ScrollRecycleView2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * The activity itself is registered as the click listener for its views, so every tap on them
 * lands in onClick. Most fields are filled once in onCreate and read by the asynchronous callbacks
 * that follow.
 */
public class YLFarmProduceReviewActivity extends BaseActivity {

    private ScrollView scrollView;
    private MapContainer mapContainer;
    private LinearLayout scrollContainer;
    private RelativeLayout contentLayout;
    private CircularImageView produceImage;
    private TextView produceTypeText;
    private TextView produceTimeText;
    private TextView addressText;
    private TextView landNameText;
    private TextView landAreaText;
    private ImageView leftImage;
    private ImageView rightImage;
    private ImageView companyPhotoImage;
    private TextView companyText;
    private TextView companyNameText;
    private RelativeLayout emptyLandLayout;
    private TextView emptyLandText;

    /**
     * Holds the QR image from createQrBitmap. The popups, the save path, both share events and
     * onDestroy all read this one field, so replacing it changes what each of them shows or
     * writes.
     */
    Bitmap posterBitmap;
    /**
     * Set by savePoster to the bitmap handed to the background save; onDestroy compares against it
     * by reference before recycling posterBitmap.
     */
    private Bitmap savingBitmap;

    private TextView dhButton;
    private TextView liveButton;
    private TextView yulanButton;

    private RelativeLayout mjLayout;
    private RelativeLayout machLayout;
    private RelativeLayout cameraPlayLayout;

    private ImageView mjArrowImage;
    private ImageView machArrowImage;

    private LinearLayout reportLayout;
    private LinearLayout oneReportLayout;

    private ImageView reportImageOne;
    private TextView reportLeftText;
    private TextView reportRightText;

    private TextView reportOneText;

    private TextView reportNumText;

    private TextView phoneText;

    /**
     * The empty list is replaced in loadIntentData by the farmphoto extra; the banner, the banner
     * click and cropUrls all read it in the same order.
     */
    List<PhotoBean> photoBeans = new ArrayList<>();

    private MapView mapView;
    private AMap aMap;
    private TileOverlayOptions tileOverlayOptions;
    private PolygonOptions polygonOptions;
    /**
     * Replaced by the pointlist extra; it needs three or more points before drawLandPolygon draws
     * anything.
     */
    private List<LocationBean> pointList = new ArrayList<>();

    ScrollRecycleView2 machRecycler;
    ScrollRecycleView2 mjRecycler;

    private Banner banner;

    private RelativeLayout cameraTitleLayout;
    ImageView cameraImage;
    TextView cameraTimeText;

    TextView machTimeText;
    TextView mjTimeText;

    /**
     * Raw coordinate string from the intent; it is never parsed here, only checked for emptiness
     * and passed on to DHActivity.
     */
    private String coordinate;

    private String produceUrl;
    private String companyLeftPhoto;
    private String companyRightPhoto;

    private String companyJjPhoto;

    private String reportPicUrl;

    private TextView produceNameText;

    private BetterGesturesRecyclerView farmWorkRecycler;

    /**
     * 1 means the section's list is hidden and 0 means it is shown. Both start at 1,
     * loadIotWeather sets a flag to 0 when it fills that section, and onClick flips them.
     */
    private int mjCollapsed = 1, machCollapsed = 1;

    /**
     * Stays null until the device request succeeds; handleIotDevice and loadWeather both read it,
     * so they only run from that success callback.
     */
    ZsDeviceBean.DataBean deviceBean;

    private ImageView tagImageOne;
    private ImageView tagImageTwo;
    private ImageView tagImageThree;
    private ImageView tagImageFour;
    private ImageView tagImageFive;

    /**
     * Request body for ZsUploadPresenter.upload. loadIntentData fills the record fields, and
     * handleIotDevice adds code, device type and machType, so a poster generated before the device
     * reply lacks those three.
     */
    private ZsUploadBean uploadBean = new ZsUploadBean();
    private List<String> cropUrls = new ArrayList<>();
    private ZsUploadBean.QrHomeBean qrHomeBean = new ZsUploadBean.QrHomeBean();
    private List<ZsUploadBean.ReportsBean> reportsBeans = new ArrayList<>();

    /**
     * Either the chosen IoT machine code or the farm id as text; fetchLiveStream also requests its
     * stream with this value.
     */
    private String deviceCode;
    private String deviceType;
    private String categoryName;
    private String catalogName;

    private String harvestingTime;

    private List<Integer> processIds;
    private int categoryId, catalogId;
    private  List<ZsReportBean> reportBeans;

    /**
     * Index into the device list's IoT entries, from the choosemach extra with default 0;
     * handleIotDevice reads that entry, so it must be within the list.
     */
    private int chooseMachIndex;
    private int machType;
    private int farmId;
    private int landId;

    /**
     * Starts from the livePath extra for machType 5 and is overwritten by each successful
     * fetchLiveStream.
     */
    private String livePath;
    /**
     * Set only when a camera snapshot loads; the camera play tap passes it to VideoActivity.
     */
    private String cameraUrl;

    /**
     * Builds the banner from the picUrl of each photoBean in list order, so it must run after
     * loadIntentData has replaced photoBeans.
     */
    private void showPhotoBanner() {
        banner.setVisibility(View.VISIBLE);

        List<String> photoUrls = new ArrayList<>();
        for (int i = 0; i < photoBeans.size(); i++) {
            photoUrls.add(photoBeans.get(i).getPicUrl());
        }

        banner.setImages(photoUrls).setImageLoader(new BannerImageLoader())
                .start();

        banner.setIndicatorGravity(6);

    }

    /**
     * Reuses an existing AMap if one is already held, so a second call only reapplies settings and
     * adds another tile overlay. Rotation and tilt gestures and the zoom buttons are turned off,
     * and the satellite base map is shown with the MapTileUtils overlay above it.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
        }

        aMap.getUiSettings().setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_RIGHT);
        aMap.getUiSettings().setLogoBottomMargin(-50);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        aMap.getUiSettings().setTiltGesturesEnabled(false);
        aMap.setMapType(AMap.MAP_TYPE_SATELLITE);

        tileOverlayOptions = MapTileUtils.getTileOverlayOptions();
        aMap.addTileOverlay(tileOverlayOptions);
    }


    /**
     * Fewer than three points cannot enclose an area, so for zero, one or two points the map is
     * hidden, the empty-land message is shown and the area text is forced to 0, overwriting the
     * landarea extra. It uses aMap, so initMap must run first.
     */
    private void drawLandPolygon() {
        if (pointList.size() < 3) {
            mapView.setVisibility(View.GONE);
            emptyLandLayout.setVisibility(View.VISIBLE);
            emptyLandText.setText("所选地块还没划定地块轮廓，先在app划定地块吧～");
            landAreaText.setText("0");
            return;
        }

        polygonOptions = new PolygonOptions();
        // No outline, a high z-index so it sits above the tile overlay, and a fill alpha of 127
        // out of 255, which is about half opacity.
        polygonOptions.strokeWidth(0f)
                .zIndex(999)
                .fillColor(Color.argb(127, 241, 145, 8));

        List<LatLng> list = new ArrayList<>();

        // Each stored point goes through CoordinateTransform.transformToGcj02 as latitude then
        // longitude. The returned array is read back as [0] latitude and [1] longitude for LatLng.
        // The same LatLng is added to the polygon and to list, so the camera later fits exactly
        // the drawn shape.
        for (int i = 0; i < pointList.size(); i++) {

            double[] chinaCoordinate = CoordinateTransform.transformToGcj02(pointList.get(i).getLatitude(), pointList.get(i).getLongitude());
            LatLng latLng = new LatLng(chinaCoordinate[0], chinaCoordinate[1]);
            polygonOptions.add(latLng);
            list.add(latLng);
        }

        aMap.addPolygon(polygonOptions);

        zoomToBounds(list);
    }

    /**
     * The address passed along is whatever text addressText shows, which loadIntentData set from
     * the address extra; an empty or null coordinate only produces a toast.
     */
    private void openNavigation() {
        if (!TextUtils.isEmpty(coordinate)) {
            Intent intent = new Intent(this, DHActivity.class);
            intent.putExtra("coordinate", coordinate);
            intent.putExtra("address", addressText.getText().toString());
            startActivity(intent);
        } else {
            ToastUtil.showToast(this, "地址解析错误！");
        }
    }


    /**
     * Runs after findViews because it writes straight into the views. The loops call size() on the
     * farmphoto and zsReportBeans extras, so the launching intent has to supply both lists.
     * Everything shown here is also copied into uploadBean or qrHomeBean, so the request sent by
     * generatePoster mirrors what the screen displays.
     */
    private void loadIntentData() {
        Intent intent = getIntent();
        produceUrl = intent.getStringExtra("produceurl");
        pointList = (List<LocationBean>) intent.getSerializableExtra("pointlist");

        ImageLoader.loadImage(produceImage, intent.getStringExtra("produceurl"), this, 0);

        // The produce image URL is also loaded into all five tag images.
        ImageLoader.loadImage(tagImageOne, intent.getStringExtra("produceurl"), this, 0);
        ImageLoader.loadImage(tagImageTwo, intent.getStringExtra("produceurl"), this, 0);
        ImageLoader.loadImage(tagImageThree, intent.getStringExtra("produceurl"), this, 0);
        ImageLoader.loadImage(tagImageFour, intent.getStringExtra("produceurl"), this, 0);
        ImageLoader.loadImage(tagImageFive, intent.getStringExtra("produceurl"), this, 0);


        produceNameText.setText(intent.getStringExtra("producename"));
        produceTypeText.setText(intent.getStringExtra("producetype"));
        produceTimeText.setText(intent.getStringExtra("producetime"));
        addressText.setText(intent.getStringExtra("address"));
        coordinate = intent.getStringExtra("coordinate");
        landNameText.setText(intent.getStringExtra("landname"));
        landAreaText.setText(intent.getStringExtra("landarea"));

        companyLeftPhoto = intent.getStringExtra("companyleft");
        companyRightPhoto = intent.getStringExtra("companyright");
        ImageLoader.displayImage(leftImage, companyLeftPhoto, this, 0);
        ImageLoader.displayImage(rightImage, companyRightPhoto, this, 0);

        // Two full-width spaces are prefixed to the company introduction so that its first line is
        // indented.
        companyText.setText("　　" + intent.getStringExtra("companyjj"));
        phoneText.setText(intent.getStringExtra("companyphone"));
        chooseMachIndex = intent.getIntExtra("choosemach", 0);

        companyJjPhoto = intent.getStringExtra("companyjjphoto");

        // An empty or missing photo URL removes the image view entirely; otherwise the image is
        // loaded into it.
        if (TextUtils.isEmpty(companyJjPhoto)) {
            companyPhotoImage.setVisibility(View.GONE);
        } else {
            ImageLoader.displayImage(companyPhotoImage, companyJjPhoto, this, 0);
        }

        photoBeans = (List<PhotoBean>) getIntent().getSerializableExtra("farmphoto");

        reportBeans = (List<ZsReportBean>) getIntent().getSerializableExtra("zsReportBeans");

        List farmworkListBeans = (List) getIntent().getSerializableExtra("farmworklist");

        companyNameText.setText(intent.getStringExtra("conmpanyname"));

        FarmWorkAdapter3 farmWorkAdapter = new FarmWorkAdapter3(this, farmworkListBeans, R.layout.item_choosefarmwork, "2");
        farmWorkRecycler.setAdapter(farmWorkAdapter);

        // cropUrls receives the photo URLs in the same order the banner shows them.
        for (int i = 0; i < photoBeans.size(); i++) {
            cropUrls.add(photoBeans.get(i).getPicUrl());
        }

        uploadBean.setCropUrls(cropUrls);
        // The name is read back from the text view just set, so it carries the producename extra.
        uploadBean.setName(produceNameText.getText().toString());

        categoryName = intent.getStringExtra("categoryName");
        catalogName = intent.getStringExtra("catalogName");
        // Missing int extras default to 0 and are sent to the upload as 0.
        categoryId = intent.getIntExtra("categoryId", 0);
        catalogId = intent.getIntExtra("catalogId", 0);
        harvestingTime = intent.getStringExtra("harvestingTime");
        farmId = intent.getIntExtra("farmId", 0);
        landId = intent.getIntExtra("landId", 0);

        uploadBean.setCategoryName(categoryName);
        uploadBean.setCatalogName(catalogName);
        uploadBean.setCatalogId(catalogId);
        uploadBean.setCategoryId(categoryId);
        uploadBean.setHarvestingTime(harvestingTime);
        uploadBean.setFarmId(farmId);
        uploadBean.setLandId(landId);

        processIds = intent.getIntegerArrayListExtra("processIds");
        uploadBean.setProcessIds(processIds);
        // The QR home block repeats the company photo, introduction and phone extras shown above.
        qrHomeBean.setPic(intent.getStringExtra("companyjjphoto"));
        qrHomeBean.setContent(intent.getStringExtra("companyjj"));
        qrHomeBean.setPhone(intent.getStringExtra("companyphone"));
        uploadBean.setQrHome(qrHomeBean);

        // The layout depends on the report count. With 0 the whole report section is hidden. With
        // 1 the single-report row shows its image and text. With 2 or more, only the first two
        // contents are displayed, left and right. Example: 3 reports put report 0 on the left and
        // report 1 on the right, and the count text becomes 3 followed by the unit suffix.
        if (reportBeans.size() == 0) {
            reportLayout.setVisibility(View.GONE);
        } else if (reportBeans.size() == 1) {
            oneReportLayout.setVisibility(View.VISIBLE);
            // reportPicUrl is only assigned in the single-report case; the iv_one tap opens this
            // URL.
            reportPicUrl = reportBeans.get(0).getPicUrl();
            ImageLoader.displayImage(reportImageOne, reportPicUrl, this, 0);
            reportOneText.setText(reportBeans.get(0).getContent());
        } else {
            reportLeftText.setText(reportBeans.get(0).getContent());
            reportRightText.setText(reportBeans.get(1).getContent());
        }

        reportNumText.setText(reportBeans.size() + "份");

        // Every report is copied into the upload, including those beyond the two the screen
        // displays.
        for (int i = 0; i < reportBeans.size(); i++) {
            ZsUploadBean.ReportsBean reportsBean = new ZsUploadBean.ReportsBean();
            reportsBean.setContent(reportBeans.get(i).getContent());
            reportsBean.setPic(reportBeans.get(i).getPicUrl());
            reportsBeans.add(reportsBean);
        }

        uploadBean.setReports(reportsBeans);
        uploadBean.setProduceUrl(produceUrl);

    }


    /**
     * A successful reply is stored in deviceBean and then handed to handleIotDevice. The loading
     * indicator is dismissed here only on failure; the follow-up requests dismiss it in their own
     * empty and failure callbacks.
     */
    private void loadDeviceData() {

        showLoadingDialog("加载中...");
        showLoading();

        new ZsDevicePresenter(new ZsDeviceCallback() {
            @Override
            public void onLoaded(ZsDeviceBean zsDeviceBean) {
                deviceBean = zsDeviceBean.getData();


                handleIotDevice();
            }

            @Override
            public void onEmpty() {


            }

            @Override
            public void onFailure(String msg) {
                dismissLoading();
                ToastUtil.showToast(YLFarmProduceReviewActivity.this, msg);
            }
        }).requestZsDevice();


    }

    /**
     * Picks the data source. When the device reports IoT, the entry at chooseMachIndex supplies
     * the code and machType with device type 2; machType 5 leads to the camera snapshot and any
     * other value to the IoT readout. Otherwise the device type is 1 and the code is the intent's
     * farm id as text, for example farmId 42 gives code 42, while the weather request itself uses
     * the farm id from deviceBean.
     */
    void handleIotDevice() {
        if (deviceBean.isIfIot()) {

            machLayout.setVisibility(View.VISIBLE);

            deviceCode = deviceBean.getIotList().get(chooseMachIndex).getMachCode();
            deviceType = "2";
            machType = deviceBean.getIotList().get(chooseMachIndex).getMachType();
            uploadBean.setMachType(machType);

            if (machType == 5) {
                // For the camera branch the stream path first comes from the intent;
                // fetchLiveStream can replace it later.
                livePath = getIntent().getStringExtra("livePath");
                Log.e("TAG", "getPathSuccess:111 " + livePath);
                loadCameraSnapshot(deviceBean.getIotList().get(chooseMachIndex).getMachCode(), deviceBean.getIotList().get(chooseMachIndex).getMachType());

            } else {
                loadIotWeather(deviceBean.getIotList().get(chooseMachIndex).getMachCode());

            }
        } else {


            deviceCode = farmId + "";
            deviceType = "1";
            loadWeather(deviceBean.getFarmId().toString());

        }

        // Written after either branch, so uploadBean gets a code and type only once the device
        // reply has arrived.
        uploadBean.setCode(deviceCode);
        uploadBean.setDeviceType(deviceType);
    }

    /**
     * Every clickable view routes to onClick on this activity. Only the banner and the map view
     * get their own listeners.
     */
    private void bindListeners() {
        yulanButton.setOnClickListener(this);
        mjLayout.setOnClickListener(this);
        liveButton.setOnClickListener(this);
        machLayout.setOnClickListener(this);
        dhButton.setOnClickListener(this);
        leftImage.setOnClickListener(this);
        rightImage.setOnClickListener(this);


        companyPhotoImage.setOnClickListener(this);
        reportImageOne.setOnClickListener(this);

        cameraPlayLayout.setOnClickListener(this);

        banner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // URLs are rebuilt from photoBeans on each tap in banner order, so the tapped
                // position indexes the same photo in ImagePagerActivity.
                String[] urls = new String[photoBeans.size()];

                for (int i = 0; i < photoBeans.size(); i++) {
                    urls[i] = photoBeans.get(i).getPicUrl();
                }

                Intent intent = new Intent(YLFarmProduceReviewActivity.this, ImagePagerActivity.class);
                intent.putExtra("image_urls", urls);
                intent.putExtra("image_index", position);

                startActivity(intent);

            }
        });



        // While a finger is down or moving on the map, the scroll container is asked not to
        // intercept touches, so drags pan the map instead of scrolling; ACTION_UP lets it
        // intercept again. Returning false leaves the event for the map view itself.
        mapView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    scrollContainer.requestDisallowInterceptTouchEvent(false);
                } else {
                    scrollContainer.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
    }

    /**
     * Every view lookup happens here, and every other method assumes it has run. It also sets grid
     * layout managers: one column for the farm work list and three for both sensor lists.
     */
    private void findViews() {
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        mapContainer = (MapContainer) findViewById(R.id.map_container);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        dhButton = (TextView) findViewById(R.id.tv_btn_dh);
        liveButton = (TextView) findViewById(R.id.tv_btn_live);

        scrollContainer = (LinearLayout) findViewById(R.id.scroll);

        // The rounded shadow is applied as soon as contentLayout is found.
        DrawerShadowHelper.applyRoundedDrawerShadow(this, contentLayout);
        produceImage = (CircularImageView) findViewById(R.id.iv_zs_type);
        produceTypeText = (TextView) findViewById(R.id.tv_choosetype);
        produceTimeText = (TextView) findViewById(R.id.tv_choosetime);
        addressText = (TextView) findViewById(R.id.tv_land_address);
        landNameText = (TextView) findViewById(R.id.tv_landname);
        landAreaText = (TextView) findViewById(R.id.tv_landarea);
        produceNameText = (TextView) findViewById(R.id.et_producename);

        oneReportLayout = (LinearLayout) findViewById(R.id.ll_one);

        emptyLandText = (TextView) findViewById(R.id.iv_tvemptyland);
        farmWorkRecycler = (BetterGesturesRecyclerView) findViewById(R.id.rv_farmwork);
        emptyLandLayout = (RelativeLayout) findViewById(R.id.rl_empty_land);
        reportOneText = (TextView) findViewById(R.id.tv_reportone);
        RecyclerViewHelper.createGridLayoutManager(this, farmWorkRecycler, 1);

        leftImage = (ImageView) findViewById(R.id.iv_left);
        rightImage = (ImageView) findViewById(R.id.iv_right);
        companyPhotoImage = (ImageView) findViewById(R.id.iv_companyphoto);
        companyText = (TextView) findViewById(R.id.et_company);
        yulanButton = (TextView) findViewById(R.id.tv_btn_yulan);
        phoneText = (TextView) findViewById(R.id.et_phone);

        companyNameText = (TextView) findViewById(R.id.tv_companyname);


        mjRecycler = (ScrollRecycleView2) findViewById(R.id.rv_mj);
        machRecycler = (ScrollRecycleView2) findViewById(R.id.rv_mach);

        RecyclerViewHelper.createGridLayoutManager(this, mjRecycler, 3);
        RecyclerViewHelper.createGridLayoutManager(this, machRecycler, 3);

        mjLayout = (RelativeLayout) findViewById(R.id.rl_mj);

        reportNumText = (TextView) findViewById(R.id.tv_report_num);
        machLayout = (RelativeLayout) findViewById(R.id.rl_mach);

        mjTimeText = (TextView) findViewById(R.id.tv_mj_time);
        machTimeText = (TextView) findViewById(R.id.tv_mach_time);

        mjArrowImage = (ImageView) findViewById(R.id.iv_mj_ight);
        machArrowImage = (ImageView) findViewById(R.id.iv_mach_right);

        reportLayout = (LinearLayout) findViewById(R.id.ll_report);
        reportImageOne = (ImageView) findViewById(R.id.iv_one);
        reportLeftText = (TextView) findViewById(R.id.tv_reportleft);
        reportRightText = (TextView) findViewById(R.id.tv_reportright);

        tagImageOne = (ImageView) findViewById(R.id.iv_tag_one);
        tagImageTwo = (ImageView) findViewById(R.id.iv_tag_two);
        tagImageThree = (ImageView) findViewById(R.id.iv_tag_three);
        tagImageFour = (ImageView) findViewById(R.id.iv_tag_four);
        tagImageFive = (ImageView) findViewById(R.id.iv_tag_five);


        mapView = (MapView) findViewById(R.id.gdmapView);
        banner = (Banner) findViewById(R.id.banner_cropsite);

        cameraTitleLayout = (RelativeLayout) findViewById(R.id.rl_title_camare);
        cameraPlayLayout = (RelativeLayout) findViewById(R.id.rl_camare_play);

        cameraImage = (ImageView) findViewById(R.id.iv_camare);
        cameraTimeText = (TextView) findViewById(R.id.tv_camare_time);

        // MapContainer receives the scroll view it sits in.
        mapContainer.setScrollView(scrollView);


    }



    /**
     * Requests a stream URL for deviceCode, which is set only after the device reply. An empty URL
     * gives a toast and no navigation; otherwise VideoActivity opens in live mode. The loading
     * indicator is dismissed in onCompleted.
     */
    private void fetchLiveStream() {
        showLoading();

        new LivePathPresenter(new LivePathView() {


            @Override
            public void onCompleted() {
                dismissLoading();
            }

            @Override
            public void onSuccess(LivePathBean livePathBean) {
                livePath = livePathBean.getData().getUrl();

                if (TextUtils.isEmpty(livePath)) {
                    ToastUtil.showToast(YLFarmProduceReviewActivity.this, "地址解析错误");
                    return;
                }
                Intent intent = new Intent(YLFarmProduceReviewActivity.this, VideoActivity.class);
                intent.putExtra("from", "live");
                intent.putExtra("livePath", livePath);
                startActivity(intent);

            }

            @Override
            public void onError(String e) {
                ToastUtil.showToast(YLFarmProduceReviewActivity.this, e);
            }
        }).loadLivePath(deviceCode);
    }

    /**
     * Sends uploadBean and treats the reply message as QR content. The full message is encoded,
     * and the text after the first code= is the code. Example: a message ending in ?code=AB12
     * splits into two parts, so the poster JPEG is saved and uploaded with code AB12. A message
     * without code= gives one part, so the popup shows the local QR and a toast reports the
     * problem. If code= occurs twice, only the text between the first and second occurrence is
     * used.
     */
    private void generatePoster() {
        showLoadingDialog("生成中...");
        showLoading();
        new ZsUploadPresenter(new BaseResponseView() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onSuccess(BaseResponse response) {

                String message = response.getMsg();
                String[] array = message.split("code=");

                // The QR is built before the branch so both the upload path and the fallback popup
                // have a bitmap to show.
                createQrBitmap(message);

                if (array.length > 1) {
                    File file = ImageFileUtil.saveBitmapAsJpegFile(posterBitmap);
                    uploadQrCode(file, array[1]);
                    return;
                }

                dismissLoading();
                showQrCodePop();
                ToastUtil.showToast(YLFarmProduceReviewActivity.this, "参数异常！");
            }

            @Override
            public void onError(String error) {
                dismissLoading();
                ToastUtil.showToast(YLFarmProduceReviewActivity.this, error);
            }
        }).upload(uploadBean);
    }


    /**
     * The popup receives posterBitmap as it is at the time of the call.
     */
    final void showQrCodePop() {
        new com.lxj.xpopup.XPopup.Builder(this).asCustom(new ZxingQrcodePop(this, posterBitmap)).show();
    }

    /**
     * Recording the bitmap first lets onDestroy skip recycling it while the save runs. The save is
     * subscribed on the IO scheduler and its result is observed on the main thread by
     * YLFarmReviewSubscriber.
     */
    private void savePoster(Bitmap bitmap) {
        savingBitmap = bitmap;
        Observable.create(new YLFarmReviewBitmapSaver(this, bitmap))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new YLFarmReviewSubscriber(this));
    }

    /**
     * Uploads the saved QR JPEG. On success, submitPosterCode receives the first returned URL and the
     * code.
     */
    private void uploadQrCode(File file, String code) {
        new PhotoUploadPresenter(new UpLoadPhotoCallback() {
            @Override
            public void onLoaded(UpLoadPhotoBean upLoadPhotoBean) {
                if (upLoadPhotoBean.getData().size() != 0) {
                    submitPosterCode(upLoadPhotoBean.getData().get(0), code);
                }
            }

            @Override
            public void onFailure(String msg) {
                // On upload failure the popup still shows the locally generated QR before the
                // loading indicator is dismissed and the toast appears.
                showQrCodePop();
                dismissLoading();
                ToastUtil.showToast(YLFarmProduceReviewActivity.this, msg);
            }
        }).uploadPhoto(MultipartUtil.toMultipart(file));

    }


    /**
     * A loaded snapshot replaces both sensor sections with the camera section. cameraUrl is kept
     * for the play tap, and the date and picture are shown. An empty reply only dismisses the
     * loading indicator.
     */
    private void loadCameraSnapshot(String code, int machType) {


        new CamareWeatherPresenter(new CamareWeatherCallback() {
            @Override
            public void onEmpty() {
                dismissLoading();
            }


            @Override
            public void onLoaded(CamareWeatherBean camareResultBean) {
                mjRecycler.setVisibility(View.GONE);
                machRecycler.setVisibility(View.GONE);

                machLayout.setVisibility(View.GONE);
                mjLayout.setVisibility(View.GONE);

                cameraTitleLayout.setVisibility(View.VISIBLE);
                cameraPlayLayout.setVisibility(View.VISIBLE);
                cameraImage.setVisibility(View.VISIBLE);

                cameraUrl = camareResultBean.getData().getUrl();
                cameraTimeText.setText(camareResultBean.getData().getDate());

                ImageLoader.displayImage(cameraImage, camareResultBean.getData().getPic(), YLFarmProduceReviewActivity.this, 0);
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showToast(YLFarmProduceReviewActivity.this, msg);
            }
        }).loadCamareWeather(code, machType);
    }

    /**
     * Submits the code together with the uploaded picture path. Success and failure both end in
     * the QR popup, and failure also shows a toast.
     */
    private void submitPosterCode(String picPath, final String code) {

        new DeviceManagePresenter(new SignOutLogCallback() {
            @Override
            public void onLoaded(SignOutBean signOutBean) {
                dismissLoading();
                new com.lxj.xpopup.XPopup.Builder(YLFarmProduceReviewActivity.this).asCustom(new ZxingQrcodePop(YLFarmProduceReviewActivity.this, posterBitmap)).show();
            }

            @Override
            public void onFailure(String msg) {
                showQrCodePop();
                dismissLoading();
                ToastUtil.showToast(YLFarmProduceReviewActivity.this, msg);
            }
        }).submitDeviceInfo(code, picPath);

    }


    /**
     * Accumulates every point into the smallest enclosing bounds and animates the camera to fit
     * them, with 15 as the padding argument. The list must be non-empty, which drawLandPolygon
     * ensures by requiring at least three points.
     */
    private void zoomToBounds(List<LatLng> list) {

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < list.size(); i++) {
            builder = builder.include(list.get(i));
        }

        LatLngBounds bounds = builder.build();
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 15 ));
    }

    /**
     * Replaces posterBitmap with a 240 by 240 QR code of the given text.
     */
    final void createQrBitmap(String code) {
        posterBitmap = QrCodeUtil.createQrCode(code, 240, 240);
    }


    /**
     * Used when the device is not IoT. It passes the mj value from deviceBean and the farm id,
     * then shows the update time with a collection suffix and fills the mj list through
     * WeatherDetailAdapter.
     */
    private void loadWeather(String farmId) {
        new ZsMjWeatherPresenter(new ZsMjWeatherCallback() {
            @Override
            public void onLoaded(ZsMjWeatherBean zsMjWeatherBean) {

                mjTimeText.setText(zsMjWeatherBean.getData().getUpdatetime()+"采集");

                WeatherDetailAdapter adapter = new WeatherDetailAdapter(YLFarmProduceReviewActivity.this, zsMjWeatherBean.getData(), R.layout.item_cj_layout);
                mjRecycler.setAdapter(adapter);
            }

            @Override
            public void onEmpty() {
                dismissLoading();
            }

            @Override
            public void onFailure(String msg) {
                dismissLoading();
                ToastUtil.showToast(YLFarmProduceReviewActivity.this, msg);
            }
        }).requestZsMjWeather(deviceBean.getMj(), farmId);
    }

    /**
     * Only the first data entry is used, and an empty data list gives a toast without touching the
     * views. Readings are split by type prefix: conductivity_, humidity_, temperature_ or tr go to
     * the machine list and everything else to the mj list. Example: temperature_1, tr_ph and
     * wind_speed put the first two in the machine list and the last in the mj list, while a bare
     * temperature would also go to the mj list.
     */
    private void loadIotWeather(String machCode) {
        new ZsIotWeatherPresenter(new ZsIotWeatherCallback() {
            @Override
            public void onLoaded(ZsIotWeatherBean zsIotWeatherBean) {

                if (zsIotWeatherBean.getData().size() == 0) {
                    ToastUtil.showToast(YLFarmProduceReviewActivity.this, "设备异常！");
                    return;
                }

                // Both section headers show the same collection time from the first entry.
                mjTimeText.setText(zsIotWeatherBean.getData().get(0).getCjsj()+"采集");
                machTimeText.setText(zsIotWeatherBean.getData().get(0).getCjsj()+"采集");

                List<ZsIotWeatherBean.DataBean.InfoBean> huanjingBeans = new ArrayList<>();
                List<ZsIotWeatherBean.DataBean.InfoBean> cropBeans = new ArrayList<>();

                for (int i = 0; i < zsIotWeatherBean.getData().get(0).getInfo().size(); i++) {
                    String type = zsIotWeatherBean.getData().get(0).getInfo().get(i).getType();

                    if (type.startsWith("conductivity_") ||
                            type.startsWith("humidity_") ||
                            type.startsWith("temperature_") ||
                            type.startsWith("tr")) {
                        cropBeans.add(zsIotWeatherBean.getData().get(0).getInfo().get(i));

                    } else {

                        huanjingBeans.add(zsIotWeatherBean.getData().get(0).getInfo().get(i));
                    }
                }

                // An IoT readout always replaces the camera section.
                cameraTitleLayout.setVisibility(View.GONE);
                cameraPlayLayout.setVisibility(View.GONE);

                // A non-empty group is shown expanded, with its flag at 0 and the down arrow; an
                // empty group hides both its header and its list.
                if (cropBeans.size() != 0) {
                    machRecycler.setVisibility(View.VISIBLE);
                    machCollapsed = 0;
                    machArrowImage.setImageResource(R.mipmap.icon_landchoose_down);
                    machLayout.setVisibility(View.VISIBLE);

                    MonitorInfoAdapter adapter = new MonitorInfoAdapter(YLFarmProduceReviewActivity.this, cropBeans, R.layout.item_iot, "2");
                    machRecycler.setAdapter(adapter);
                } else {
                    machRecycler.setVisibility(View.GONE);
                    machLayout.setVisibility(View.GONE);
                }

                if (huanjingBeans.size() != 0) {
                    MonitorInfoAdapter adapter1 = new MonitorInfoAdapter(YLFarmProduceReviewActivity.this, huanjingBeans, R.layout.item_iot, "1");
                    mjRecycler.setAdapter(adapter1);
                    mjRecycler.setVisibility(View.VISIBLE);
                    mjCollapsed = 0;
                    mjArrowImage.setImageResource(R.mipmap.icon_landchoose_down);
                    mjLayout.setVisibility(View.VISIBLE);
                } else {
                    mjRecycler.setVisibility(View.GONE);
                    mjLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onEmpty() {
                dismissLoading();
            }

            @Override
            public void onFailure(String msg) {
                dismissLoading();
                ToastUtil.showToast(YLFarmProduceReviewActivity.this, msg);
            }
        }).requestZsIotWeather(machCode);
    }

    /**
     * finish is called after the base handling, so a back tap always closes this screen.
     */
    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    /**
     * Runs the base click handling first, then dispatches on view id. Each single-image tap passes
     * a one-element array with index 0 to ImagePagerActivity. The last case has no break, which
     * has no effect because nothing follows it.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.tv_btn_live:
                fetchLiveStream();
                break;
            case R.id.tv_btn_dh:
                openNavigation();
                break;
            case R.id.iv_left:
                String[] urls1 = new String[1];
                urls1[0] = companyLeftPhoto;
                Intent intent = new Intent(this, ImagePagerActivity.class);
                intent.putExtra("image_urls", urls1);
                intent.putExtra("image_index", 0);

                startActivity(intent);
                break;
            case R.id.iv_right:
                String[] urls2 = new String[1];
                urls2[0] = companyRightPhoto;
                Intent intent2 = new Intent(this, ImagePagerActivity.class);
                intent2.putExtra("image_urls", urls2);
                intent2.putExtra("image_index", 0);

                startActivity(intent2);
                break;

            case R.id.tv_btn_yulan:

                generatePoster();
                break;

            // The mj flag, list visibility and arrow icon change together, so the arrow always
            // matches the list state; rl_mach below does the same for its list.
            case R.id.rl_mj:
                if (mjCollapsed == 0) {
                    mjCollapsed = 1;
                    mjRecycler.setVisibility(View.GONE);
                    mjArrowImage.setImageResource(R.mipmap.icon_landchoose_right);
                } else {
                    mjCollapsed = 0;
                    mjRecycler.setVisibility(View.VISIBLE);
                    mjArrowImage.setImageResource(R.mipmap.icon_landchoose_down);
                }
                break;

            case R.id.rl_mach:

                if (machCollapsed == 0) {
                    machCollapsed = 1;
                    machRecycler.setVisibility(View.GONE);
                    machArrowImage.setImageResource(R.mipmap.icon_landchoose_right);
                } else {
                    machCollapsed = 0;
                    machRecycler.setVisibility(View.VISIBLE);
                    machArrowImage.setImageResource(R.mipmap.icon_landchoose_down);
                }
                break;

            case R.id.rl_camare_play:

                // cameraUrl stays null until a camera snapshot has loaded.
                Intent intent3 = new Intent(this, VideoActivity.class);
                intent3.putExtra("from", "mp4");
                intent3.putExtra("livePath", cameraUrl);
                startActivity(intent3);
                break;

            case R.id.iv_one:
                String[] urls3 = new String[1];
                urls3[0] = reportPicUrl;
                Intent intent5 = new Intent(this, ImagePagerActivity.class);
                intent5.putExtra("image_urls", urls3);
                intent5.putExtra("image_index", 0);

                startActivity(intent5);
                break;

            case R.id.iv_companyphoto:
                String[] urls4 = new String[1];
                urls4[0] = companyJjPhoto;
                Intent intent4 = new Intent(this, ImagePagerActivity.class);
                intent4.putExtra("image_urls", urls4);
                intent4.putExtra("image_index", 0);

                startActivity(intent4);
        }
    }


    /**
     * The call order matters. Views must exist before intent data is written into them, and
     * photoBeans must be loaded before the banner is built. initMap must run before
     * drawLandPolygon uses aMap. The device request is asynchronous, so its callbacks may arrive
     * after bindListeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_ylfarm_produce_review);


        // EventBus rejects a second registration of the same subscriber, so registration happens
        // only when not already registered.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }

        showTitle("安全溯源");
        findViews();
        // MapView needs the activity lifecycle forwarded to it, starting here and continuing in
        // onResume, onPause and onDestroy.
        mapView.onCreate(savedInstanceState);
        loadIntentData();
        showPhotoBanner();
        initMap();
        drawLandPolygon();
        loadDeviceData();
        bindListeners();

    }



    @Override
    protected void onDestroy() {
        // Unregistering first means no poster event can reach this activity after its bitmap may
        // be recycled.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);

        // posterBitmap is recycled here, unless a background save is using it, so nothing may
        // draw or share it afterwards.
        if (posterBitmap != null && posterBitmap != savingBitmap) {
            posterBitmap.recycle();
        }

        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * Receives String events on the main thread and ignores null, empty and unknown ones.
     * save_poster saves only when both storage permissions are granted, and otherwise requests
     * them with code 12. The two share events pass posterBitmap to WeChatShare.shareImage with 1
     * and 0 respectively.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event) {

        if (TextUtils.isEmpty(event)) return;

        if (event.equals("save_poster")) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                savePoster(posterBitmap);
            else
                androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 12);
        } else if (event.equals("circleofriends_poster")) {
            WeChatShare.getInstance().shareImage(posterBitmap, 1);
        } else if (event.equals("goodfriend_poster")){
            WeChatShare.getInstance().shareImage(posterBitmap, 0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * Only request code 12, the one used in onEventMainThread, is handled; results for any other
     * code are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 12) {
            // Both grant results must be granted; a grant leads to the same save call as
            // onEventMainThread.
            if (grantResults.length != 2 || grantResults[0] != PackageManager.PERMISSION_GRANTED
                    || grantResults[1] != PackageManager.PERMISSION_GRANTED)
                Toast.makeText(this, "保存失败，请允许存储权限后再试", Toast.LENGTH_SHORT).show();
            else
                savePoster(posterBitmap);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with banner.stopAutoPlay() in onStop.
        banner.startAutoPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }
}
