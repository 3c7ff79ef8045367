/*
 * Shows one traceability product record, loaded by the id in the launching intent, and lets the
 * user switch into an edit mode to change its name, category, harvest date, photos, test reports,
 * company details, land, device and farm work before saving it and showing its QR code. onCreate
 * starts the crop-list and product-detail requests. When the detail arrives, fillViews copies it
 * into the views and into the fields that saveProduce later reads back, and then starts the
 * land-outline and device requests; the device request goes on to load environment records. Picked
 * or captured images pass through onActivityResult or momentPhotoListener into uploadImage or
 * uploadImages, which store the returned URLs in the field chosen by photoTarget. EventBus events
 * deliver the chosen land, the chosen farm work, the photo-source choice and the poster save and
 * share actions.
 */
package com.lorleria.gartedex.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import rx.Observable;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.TileOverlayOptions;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.youth.banner.Banner;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.FarmWorkAdapter3;
import com.lorleria.gartedex.adapter.PhotoAdapter;
import com.lorleria.gartedex.adapter.ZsMjAdapter;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.callback.PositionCallback;
import com.lorleria.gartedex.mvp.callback.BaseResponseView;
import com.lorleria.gartedex.mvp.callback.CamareWeatherCallback;
import com.lorleria.gartedex.mvp.callback.CardAndUrlsCallback;
import com.lorleria.gartedex.mvp.callback.ChooseCropCallback;
import com.lorleria.gartedex.mvp.callback.LandPointsView;
import com.lorleria.gartedex.mvp.callback.LivePathView;
import com.lorleria.gartedex.mvp.callback.UpLoadPhotoCallback;
import com.lorleria.gartedex.mvp.callback.ZsDeviceCallback;
import com.lorleria.gartedex.mvp.callback.ZsIotWeatherCallback;
import com.lorleria.gartedex.mvp.callback.ZsMjWeatherCallback;
import com.lorleria.gartedex.mvp.presenter.CamareWeatherPresenter;
import com.lorleria.gartedex.mvp.presenter.CardAndUrlsPresenter;
import com.lorleria.gartedex.mvp.presenter.ChooseCropPresenter;
import com.lorleria.gartedex.mvp.presenter.LandPointsPresenter;
import com.lorleria.gartedex.mvp.presenter.LivePathPresenter;
import com.lorleria.gartedex.mvp.presenter.PhotoUploadPresenter;
import com.lorleria.gartedex.mvp.presenter.ZsDevicePresenter;
import com.lorleria.gartedex.mvp.presenter.ZsIotWeatherPresenter;
import com.lorleria.gartedex.mvp.presenter.ZsMjWeatherPresenter;
import com.lorleria.gartedex.mvp.presenter.ZsUploadPresenter;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.CamareWeatherBean;
import com.lorleria.gartedex.mvp.model.CardAndUrlsAndDeviceInfoBean;
import com.lorleria.gartedex.mvp.model.ChooseCropBean;
import com.lorleria.gartedex.mvp.model.EventBusLandBean;
import com.lorleria.gartedex.mvp.model.LivePathBean;
import com.lorleria.gartedex.mvp.model.LocationBean;
import com.lorleria.gartedex.mvp.model.PhotoBean;
import com.lorleria.gartedex.mvp.model.UpLoadPhotoBean;
import com.lorleria.gartedex.mvp.model.ZsChooseFarmWorkBean;
import com.lorleria.gartedex.mvp.model.ZsDeviceBean;
import com.lorleria.gartedex.mvp.model.ZsIotWeatherBean;
import com.lorleria.gartedex.mvp.model.ZsMjWeatherBean;
import com.lorleria.gartedex.mvp.model.ZsUploadBean;
import com.lorleria.gartedex.ui.pop.PhotoPickPopup;
import com.lorleria.gartedex.ui.pop.ZxingQrcodePop;
import com.gartedex.utils.BannerImageLoader;
import com.gartedex.utils.CameraFileUtil;
import com.gartedex.utils.CoordinateTransform;
import com.gartedex.utils.DrawerShadowHelper;
import com.gartedex.utils.ImageFileUtil;
import com.gartedex.utils.ImageLoader;
import com.gartedex.utils.MapTileUtils;
import com.gartedex.utils.MultipartUtil;
import com.gartedex.utils.PermissionUtils;
import com.gartedex.utils.QrCodeUtil;
import com.gartedex.utils.RecyclerViewHelper;
import com.gartedex.utils.ToastUtil;
import com.gartedex.utils.WeChatShare;
import com.lorleria.gartedex.widgets.BetterGesturesRecyclerView;
import com.lorleria.gartedex.widgets.GlideImageEngine;
import com.lorleria.gartedex.widgets.MapContainer;
import com.lorleria.gartedex.widgets.PhotoPicker;
import com.lorleria.gartedex.widgets.ScrollRecycleView2;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 产品预览页，可以编辑和修改，提供生成二维码的功能
 */

public class YLFarmProduceReview2Activity extends BaseActivity implements PopupWindow.OnDismissListener {
    /**
     * Root for camera output files: takePhoto appends the current millisecond time and ".jpg" to
     * this absolute external-storage path and stores the result in MyApplation.picPath.
     */
    public static String externalDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    RelativeLayout machLayout;
    TextView machTimeText;
    private ImageView machArrow;
    /**
     * mjLayout and machLayout are section headers that onClick toggles; each shows or hides its
     * recycler and swaps its arrow between the right and down icons.
     */
    RelativeLayout mjLayout;
    TextView mjTimeText;
    private ImageView mjArrow;
    private ScrollView scrollView;
    private MapContainer mapContainer;
    private RelativeLayout contentLayout;
    LinearLayout scrollLayout;
    /**
     * editButton and createButton also carry the mode: showEditMode and showViewMode set their
     * labels, and onClick compares createButton's label text to decide between saving and showing
     * the QR code.
     */
    private TextView editButton, createButton, chooseDeviceText, chooseLandText,
            addressText, navButton, reportOneText, liveButton, emptyLandText,
            companyText, companyNameText, phoneText, chooseFarmWorkText;
    private EditText produceNameEdit, phoneEdit;
    TextView typeText, timeText, landAreaText, landNameText,
            leftText, rightText, inputNumText;
    EditText companyEdit;
    TextView reportNumText;
    CircularImageView produceTypeImage;
    ImageView leftReportImage, rightReportImage,
            tagOneImage, tagTwoImage, tagThreeImage, tagFourImage, tagFiveImage,
            closeImage, companyPhotoImage, closeLeftImage, closeRightImage;
    private ImageView reportOneImage;
    private EditText reportLeftEdit, reportRightEdit;
    TextView choosePhotoText;
    private RelativeLayout emptyLeftLayout, emptyRightLayout;
    private LinearLayout reportOneLayout, noLayout, yesLayout, reportLayout;
    private RelativeLayout emptyLandLayout, companyPhotoLayout;
    TextView emptyLeftText;
    private Banner cropBanner;
    BetterGesturesRecyclerView farmWorkList;
    RelativeLayout cameraTitleLayout,cameraPlayLayout;
    ImageView cameraImage;
    TextView cameraTimeText;
    private MapView mapView;
    private AMap aMap;
    private TileOverlayOptions tileOverlayOptions;
    private PolygonOptions polygonOptions;
    private Polygon landPolygon;
    ScrollRecycleView2 mjRecycler,machRecycler;
    PhotoAdapter photoAdapter;
    private PhotoPicker photoPopHelper;
    private GridView photoGrid;
    /**
     * Position, in both machStateList and the device bean's IoT list, of the selected device; it
     * is set by the device picker or by loadMachineStates when an entry's code equals machCode.
     */
    int machIndex;
    /**
     * Filled from the loaded product in fillViews, changed by the type and device pickers, and
     * written back into the save bean; machType 5 sends device loading down the camera path
     * instead of the record path.
     */
    int categoryId, catalogId, machType;
    private int farmId, landId, produceId;
    /**
     * posterBitmap holds the QR image built off the main thread for the poster actions;
     * savingBitmap remembers the bitmap last handed to savePoster, so onDestroy does not recycle
     * it while that save may still be running.
     */
    Bitmap posterBitmap;
    private Bitmap savingBitmap;
    /**
     * URLs of the left and right report slots and the company photo; an empty string marks an
     * empty slot, and saveProduce relies on that to decide which reports to send and which pairs
     * to validate.
     */
    String produceUrl, categoryName, catalogName, machCode, leftReportPic, rightReportPic,
            companyPhotoUrl, livePath;
    /**
     * reportPic is the single-report image opened by the iv_one click; coordinate is passed to
     * DHActivity; a deviceType of "1" makes loadMachineStates load records by farm instead of
     * listing IoT devices.
     */
    private String reportPic, coordinate, deviceType;

    private OptionsPickerView devicePicker;
    OptionsPickerView typePicker;
    PhotoPickPopup picPopup;
    /**
     * Crop entries for the type picker; the picker's first-column index is used directly as an
     * index into this list.
     */
    List<ChooseCropBean.DataBean> cropList;
    /**
     * Field photos; the grid shows them in edit mode and the banner in view mode, and the grid
     * treats the position just past the last photo as the add cell.
     */
    List<PhotoBean> photoList = new ArrayList<>();
    private String farmName, landName, landAddress, picUrl;
    /**
     * 0 means expanded and 1 collapsed; the mj section starts expanded and the device section
     * starts collapsed, matching what the first header tap switches to.
     */
    private int mjCollapsed = 0, machCollapsed = 1;
    /**
     * Slot that the next picked or captured image goes to: 0 field photos, 1 product image, 2 left
     * report, 3 right report, 4 company photo. It is set before the picker popup opens and read
     * when the image comes back, so it must not change in between.
     */
    int photoTarget = -1;
    /**
     * Farm-work ids sent on save; fillViews refills them from the product and the farm-work event
     * replaces them.
     */
    private List<Integer> processIds = new ArrayList<>();
    /**
     * Reports as loaded, which drive the view-mode layout; saveProduce clears and rebuilds this
     * same list from the two report slots.
     */
    private List<ZsUploadBean.ReportsBean> reportList = new ArrayList<>();
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Checked by taps on the report slots, the company photo and the photo grid to choose between
     * opening an image viewer and picking a new image.
     */
    private int viewMode = 0;//查看模式为0，编辑模式为1
    /**
     * produceBean keeps the server copy, so fillViews can restore it when editing is cancelled;
     * saveBean is built anew on each save from the current field values.
     */
    ZsUploadBean produceBean;
    private ZsUploadBean saveBean;
    /**
     * Delete callback from the photo adapter: it removes the photo at that index and rebuilds the
     * grid adapter, so the remaining photos are renumbered from 0.
     */
    private PositionCallback photoListener = new PositionCallback() {
        @Override
        public void onPosition(int position) {
            photoList.remove(position);
            initPhotoGrid();
        }
    };
    List<String> landNameList = new ArrayList<>();
    List<List<String>> landPointLists = new ArrayList<>();
    /**
     * Outline points of the shown land; drawLandPolygon needs at least three of them to draw an
     * area.
     */
    List<LocationBean> landLocations = new ArrayList<>();
    /**
     * Image URL of the chosen land; the land event treats an empty value as a land without an
     * outline.
     */
    private String landImageUrl = "";
    private List<String> cropUrlList = new ArrayList<>();
    /**
     * Picker labels built as "name（state）", one per IoT device and in the same order, so a picker
     * index also indexes the IoT list; while it is empty the device picker is not shown.
     */
    private List<String> machStateList = new ArrayList<>();
    private List<ZsUploadBean.ProcessDtoListBean> processList = new ArrayList<>();
    /**
     * Device info set by loadDeviceList; isIfIot chooses between the IoT device list and the
     * farm-level mj records, and getMj is passed to every mj record request.
     */
    ZsDeviceBean.DataBean deviceBean;
    /**
     * While true, the farm-work chooser is also given the product id and the current farm-work
     * count; it becomes false once the chooser returns ids, and picking a device sets it back to
     * true. chosenProcessIds holds those returned ids, is passed back on the next open, and is
     * cleared when the land changes.
     */
    private boolean isNewDevice = true;
    ArrayList<Integer> chosenProcessIds = new ArrayList<>();

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_ylfarm_produce_review2);
        // EventBus refuses to register the same subscriber twice, so registration is checked
        // first; onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        showTitle("安全溯源");
        // findViews has to run before anything else here, because mapView, the popup listener
        // wiring and every later step read the view fields.
        findViews();
        mapView.onCreate(savedInstanceState);
        // The popup is created before initListeners, which attaches this activity as its dismiss
        // listener.
        picPopup = new PhotoPickPopup(this);
        // produceId must be read before loadProduceDetail sends it to the server.
        readIntentExtras();
        initMap();
        loadCropList();
        loadProduceDetail();
        initListeners();
    }

    /**
     * Reuses the existing map object if there is one, shows satellite imagery with the tile
     * overlay from MapTileUtils, and turns off rotate and tilt gestures so the land outline is
     * always seen flat and north-up.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        aMap.getUiSettings().setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_RIGHT);
        aMap.getUiSettings().setLogoBottomMargin(-50);
        aMap.getUiSettings().setZoomControlsEnabled(
                false);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        aMap.getUiSettings().setTiltGesturesEnabled(false);
        aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
        tileOverlayOptions = MapTileUtils.createTileOverlayOptions();
        aMap.addTileOverlay(tileOverlayOptions);
    }

    /**
     * With fewer than three points there is no area to draw, so the map is hidden, the empty-land
     * message is shown and the area reads 0. Otherwise each point is converted to GCJ-02 for the
     * map, any earlier polygon is removed so only one outline is shown, and the camera is fitted
     * to the points.
     */
    final void drawLandPolygon() {
        if (landLocations.size() < 3) {
            mapView.setVisibility(View.GONE);
            emptyLandLayout.setVisibility(View.VISIBLE);
            emptyLandText.setText("所选地块还没划定地块轮廓，先在app划定地块吧～");
            landAreaText.setText("0");
        } else {
            polygonOptions = new PolygonOptions();
            // Alpha 127 of 255 gives a fill about half transparent, with no stroke; zIndex 999
            // keeps the outline above lower overlays such as the tile layer.
            polygonOptions.strokeWidth(0f).zIndex(999).fillColor(Color.argb(127, 241, 145, 8));
            LatLng latLng;
            List<LatLng> latLngList = new ArrayList<>();
            double[] gcjCoordinate;
            for (int i = 0; i < landLocations.size(); i++) {
                // The returned array is used as latitude at index 0 and longitude at index 1.
                gcjCoordinate = CoordinateTransform.transformToGcj02(landLocations.get(i).getLatitude(),
                        landLocations.get(i).getLongitude());
                latLng = new LatLng(gcjCoordinate[0], gcjCoordinate[1]);
                polygonOptions.add(latLng);
                latLngList.add(latLng);
            }
            if (landPolygon != null) {
                landPolygon.remove();
            }
            landPolygon = aMap.addPolygon(polygonOptions);
            zoomToLandBounds(latLngList);
        }
    }

    /**
     * Opens DHActivity with the land coordinate and the shown address; when no coordinate is known
     * it shows an address-error toast instead.
     */
    private void openAddressMap() {
        if (!TextUtils.isEmpty(coordinate)) {
            Intent intent = new Intent(this, DHActivity.class).putExtra("coordinate",
                    coordinate).putExtra("address", addressText.getText().toString());
            startActivity(intent);
        } else {
            ToastUtil.showToast(this, "地址解析错误！");
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // A missing id gives 0; picUrl is the QR picture URL that the view-QR button uses until a
        // successful save replaces it.
        produceId = intent.getIntExtra("id", 0);
        picUrl = intent.getStringExtra("pic");
    }

    private void loadProduceDetail() {
        // The loading indicator is hidden by cardAndUrlsView's onLoaded or onFailure.
        showLoadingDialog("加载中...");
        showLoading();
        new CardAndUrlsPresenter(cardAndUrlsView).loadCardAndUrls(produceId);
    }

    /**
     * Copies produceBean into the views and into the fields that saveProduce reads. It runs after
     * the first load and again when editing is cancelled, so it clears photoList, reportList,
     * processIds and processList before refilling them and finishes by switching back to view
     * mode. The product image URL is loaded into the type image and into all five tag images.
     */
    final void fillViews() {
        produceUrl = produceBean.getProduceUrl();
        ImageLoader.loadImage(produceTypeImage, produceUrl, this, 0);
        ImageLoader.loadImage(tagOneImage, produceUrl, this, 0);
        ImageLoader.loadImage(tagTwoImage, produceUrl, this, 0);
        ImageLoader.loadImage(tagThreeImage, produceUrl, this, 0);
        ImageLoader.loadImage(tagFourImage, produceUrl, this, 0);
        ImageLoader.loadImage(tagFiveImage, produceUrl, this, 0);
        produceNameEdit.setText(produceBean.getName());
        typeText.setText(produceBean.getCategoryName());
        timeText.setText(produceBean.getHarvestingTime());
        // Only the first two reports reach the left and right slots; any further reports are not
        // shown in the slots.
        for (int i = 0; i < produceBean.getReports().size(); i++) {
            if (i == 0) {
                leftReportPic = produceBean.getReports().get(i).getPic();
                ImageLoader.loadImageFit(leftReportImage, leftReportPic, this,0);
            } else if (i == 1) {
                rightReportPic = produceBean.getReports().get(i).getPic();
                ImageLoader.loadImageFit(rightReportImage, rightReportPic, this,0);
            }
        }
        companyEdit.setText(produceBean.getQrHome().getContent());
        companyText.setText(produceBean.getQrHome().getContent());
        phoneText.setText(produceBean.getQrHome().getPhone());
        phoneEdit.setText(produceBean.getQrHome().getPhone());
        coordinate = produceBean.getCoordinate();
        companyPhotoUrl = produceBean.getQrHome().getPic();
        // With no company photo the whole company-photo area is hidden in view mode; showEditMode
        // shows it again.
        if (TextUtils.isEmpty(companyPhotoUrl)) {
            companyPhotoLayout.setVisibility(View.GONE);
        } else {
            ImageLoader.loadImageFit(companyPhotoImage, companyPhotoUrl, this,0);
        }
        machCode = produceBean.getCode();
        // Cleared first, so a cancel does not append the loaded photos a second time.
        photoList.clear();
        if (produceBean.getCropUrls() != null) {
            for (int i = 0; i < produceBean.getCropUrls().size(); i++) {
                PhotoBean photoBean = new PhotoBean();
                photoBean.setPicUrl(produceBean.getCropUrls().get(i));
                photoList.add(photoBean);
            }
        }
        initPhotoGrid();
        showCropBanner();

        reportList.clear();
        reportList.addAll(produceBean.getReports());
        // Called only after reportList has been refilled, because showViewMode chooses the report
        // layout from its size.
        showViewMode();
        if (reportList.size() == 0) {
            reportLayout.setVisibility(View.GONE);
        } else if (reportList.size() == 1) {
            reportPic = reportList.get(0).getPic();
            ImageLoader.loadImageFit(reportOneImage, reportPic, this, 0);
            reportOneText.setText(reportList.get(0).getContent());
            reportLeftEdit.setText(reportList.get(0).getContent());
        } else if (reportList.size() == 2) {
            reportLeftEdit.setText(reportList.get(0).getContent());
            reportRightEdit.setText(reportList.get(1).getContent());
        }
        // Shows the report count followed by 份; for example two reports give "2份".
        reportNumText.setText(reportList.size() + "份");
        companyNameText.setText(produceBean.getQrHome().getCompanyName());

        categoryName = produceBean.getCategoryName();
        catalogName = produceBean.getCatalogName();
        categoryId = produceBean.getCategoryId();
        catalogId = produceBean.getCatalogId();
        farmId = produceBean.getFarmId();
        landId = produceBean.getLandId();
        processIds.clear();
        processIds.addAll(produceBean.getProcessIds());
        machType = produceBean.getMachType();
        deviceType = produceBean.getDeviceType();
        processList.clear();
        processList.addAll(produceBean.getProcessDtoList());
        // The adapter is rebuilt over the refilled processList; it is given "5" and the item
        // layout.
        FarmWorkAdapter3 farmWorkAdapter = new FarmWorkAdapter3(
                this, processList, "5", R.layout.item_choosefarmwork);
        farmWorkList.setAdapter(farmWorkAdapter);
        addressText.setText(produceBean.getAddress());
    }

    /**
     * On success the product is stored and the views filled before the land and device loads
     * start, because those read landId, deviceType and machCode set by fillViews.
     */
    CardAndUrlsCallback cardAndUrlsView = new
            CardAndUrlsCallback() {
                @Override
                public void onLoaded(CardAndUrlsAndDeviceInfoBean cardAndUrlsAndDeviceInfoBean) {
                    dismissLoading();
                    produceBean = cardAndUrlsAndDeviceInfoBean.getData();
                    fillViews();
                    loadLandOutline(produceBean.getLandId() + "");
                    loadDeviceList();
                }

                @Override
                public void onEmpty() {
                }

                @Override
                public void onFailure(String error) {
                    dismissLoading();
                }
            };

    /**
     * Builds the banner's URL list from photoList in order and restarts the banner with it, so the
     * banner always matches the current photos.
     */
    private void showCropBanner() {
        cropBanner.setVisibility(View.VISIBLE);
        List<String> imageUrlList = new ArrayList<>();
        for (int i = 0; i < photoList.size(); i++) {
            imageUrlList.add(photoList.get(i).getPicUrl());
        }
        cropBanner.setImages(imageUrlList).setImageLoader(new BannerImageLoader())
                .start();
        cropBanner.setIndicatorGravity(6);
    }

    /**
     * Binds every view field used elsewhere. The map container gets the scroll view so the two can
     * share touch handling; the farm-work list uses a one-column grid and the two record lists
     * three columns.
     */
    private void findViews() {
        scrollView = findViewById(R.id.scrollview);
        mapContainer = findViewById(R.id.map_container);
        contentLayout = findViewById(R.id.rl_content);
        liveButton = findViewById(R.id.tv_btn_live);
        closeImage = findViewById(R.id.iv_close);
        reportLeftEdit = findViewById(R.id.et_reportleft);
        emptyLeftText=findViewById(R.id.tv_emtpy_lcompanyphoto);
        reportRightEdit = findViewById(R.id.et_reportright);
        leftReportImage = findViewById(R.id.iv_left);
        companyPhotoLayout = findViewById(R.id.rl_companyphoto);
        rightReportImage = findViewById(R.id.iv_right);
        emptyLeftLayout = findViewById(R.id.rl_emtpy_left);
        emptyRightLayout = findViewById(R.id.rl_emtpy_right);
        chooseFarmWorkText=findViewById(R.id.tv_btn_choosefarmwork);
        scrollLayout = findViewById(R.id.scroll);
        noLayout = findViewById(R.id.ll_no);
        yesLayout = findViewById(R.id.ll_yes);
        mapView = findViewById(R.id.gdmapView);
        leftText = findViewById(R.id.tv_left);
        inputNumText = findViewById(R.id.tv_inputnum);
        phoneEdit = findViewById(R.id.et_phone);
        rightText = findViewById(R.id.tv_right);
        closeLeftImage = findViewById(R.id.iv_close_left);
        closeRightImage = findViewById(R.id.iv_close_right);
        companyEdit = findViewById(R.id.et_company);
        photoGrid = findViewById(R.id.iv_gridview);
        choosePhotoText = findViewById(R.id.tv_choosephoto);
        chooseLandText = findViewById(R.id.tv_chooseland);
        chooseDeviceText = findViewById(R.id.tv_choosedevice);
        navButton = findViewById(R.id.tv_btn_dh);
        DrawerShadowHelper.applyRoundedDrawerShadow(this, contentLayout);
        produceTypeImage = findViewById(R.id.iv_zs_type);
        typeText = findViewById(R.id.tv_choosetype);
        timeText = findViewById(R.id.tv_choosetime);
        addressText = findViewById(R.id.tv_land_address);
        landNameText = findViewById(R.id.tv_landname);
        landAreaText = findViewById(R.id.tv_landarea);
        produceNameEdit = findViewById(R.id.et_producename);
        reportOneLayout = findViewById(R.id.ll_one);
        emptyLandText = findViewById(R.id.iv_tvemptyland);
        farmWorkList = findViewById(R.id.rv_farmwork);
        emptyLandLayout = findViewById(R.id.rl_empty_land);
        reportOneText = findViewById(R.id.tv_reportone);
        RecyclerViewHelper.createGridLayoutManager(this, farmWorkList, 1);
        companyPhotoImage = findViewById(R.id.iv_companyphoto);
        companyText = findViewById(R.id.tv_company);
        editButton = findViewById(R.id.tv_btn_editor);
        createButton = findViewById(R.id.tv_btn_creat);
        phoneText = findViewById(R.id.tv_phone);
        companyNameText = findViewById(R.id.tv_companyname);
        mjRecycler=findViewById(R.id.rv_mj);
        machRecycler=findViewById(R.id.rv_mach);
        RecyclerViewHelper.createGridLayoutManager(this,mjRecycler,3);
        RecyclerViewHelper.createGridLayoutManager(this,machRecycler,3);
        mjLayout=findViewById(R.id.rl_mj);
        reportNumText=findViewById(R.id.tv_report_num);
        machLayout=findViewById(R.id.rl_mach);
        mjTimeText=findViewById(R.id.tv_mj_time);
        machTimeText=findViewById(R.id.tv_mach_time);
        mjArrow=findViewById(R.id.iv_mj_ight);
        machArrow=findViewById(R.id.iv_mach_right);
        reportLayout=findViewById(R.id.ll_report);
        reportOneImage = findViewById(R.id.iv_one);
        tagOneImage = findViewById(R.id.iv_tag_one);
        tagTwoImage = findViewById(R.id.iv_tag_two);
        tagThreeImage = findViewById(R.id.iv_tag_three);
        tagFourImage = findViewById(R.id.iv_tag_four);
        tagFiveImage = findViewById(R.id.iv_tag_five);
        cropBanner = findViewById(R.id.banner_cropsite);
        cameraTitleLayout=findViewById(R.id.rl_title_camare);
        cameraPlayLayout=findViewById(R.id.rl_camare_play);
        cameraImage=findViewById(R.id.iv_camare);
        cameraTimeText=findViewById(R.id.tv_camare_time);
        mapContainer.setScrollView(scrollView);
    }

    /**
     * The list is created before the request starts so that the callback can add to it.
     */
    private void loadCropList() {
        cropList = new ArrayList<>();
        new ChooseCropPresenter(cropListView).loadCrops();
    }

    /**
     * Fills the crop list and hands it to the type picker; a failure leaves the list empty, and
     * the type click then does nothing.
     */
    ChooseCropCallback cropListView = new ChooseCropCallback() {
        @Override
        public void onLoaded(ChooseCropBean chooseCropBean) {
            cropList.addAll(chooseCropBean.getData());
            typePicker.setPicker(cropList);
        }

        @Override
        public void onFailure(String error) {

        }
    };

    /**
     * Sends machCode to the live-path request; the reply is not read, and success only shows a
     * toast that points the user to the mini-program preview.
     */
    private void requestLivePath() {
        showLoading();
        new LivePathPresenter(livePathView).loadLivePath(machCode);
    }

    LivePathView livePathView = new LivePathView() {
        @Override
        public void onSuccess(LivePathBean dto) {
            dismissLoading();
            ToastUtil.showToast(YLFarmProduceReview2Activity.this, "请在小程序预览查看");
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(String error) {
            dismissLoading();
            ToastUtil.showToast(YLFarmProduceReview2Activity.this, "未获取到直播信息");
        }
    };


    /**
     * Every clickable view uses this activity as its listener, and onClick dispatches on the view
     * id; the pickers, the photo helper and the grid and text listeners are created here too.
     */
    private void initListeners() {
        produceTypeImage.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        liveButton.setOnClickListener(this);
        companyPhotoLayout.setOnClickListener(this);
        closeLeftImage.setOnClickListener(this);
        closeRightImage.setOnClickListener(this);
        chooseLandText.setOnClickListener(this);
        chooseDeviceText.setOnClickListener(this);
        choosePhotoText.setOnClickListener(this);
        chooseFarmWorkText.setOnClickListener(this);
        picPopup.setOnDismissListener(this);
        editButton.setOnClickListener(this);
        typeText.setOnClickListener(this);
        timeText.setOnClickListener(this);
        createButton.setOnClickListener(this);
        mjLayout.setOnClickListener(this);
        machLayout.setOnClickListener(this);
        navButton.setOnClickListener(this);
        emptyRightLayout.setOnClickListener(this);
        emptyLeftLayout.setOnClickListener(this);
        reportOneImage.setOnClickListener(this);
        cameraPlayLayout.setOnClickListener(this);
        // Banner click opens the tapped field photo in the image pager
        cropBanner.setOnBannerListener(position -> {
            // The viewer receives every photo URL plus the tapped index, so the user can swipe to
            // the other photos.
            String[] urls = new String[photoList.size()];
            for (int i = 0; i < photoList.size(); i++) {
                urls[i] = photoList.get(i).getPicUrl();
            }
            Intent bannerIntent = new Intent(YLFarmProduceReview2Activity.this, ImagePagerActivity.class);
            bannerIntent.putExtra("image_urls", urls);
            bannerIntent.putExtra("image_index", position);
            startActivity(bannerIntent);
        });
        // The helper handles the product image (target 1); it reports picked paths through
        // momentPhotoListener and receives results 10001 to 10003 from onActivityResult.
        photoPopHelper = new PhotoPicker(this, momentPhotoListener, true);
        // The first-column index picks the crop; its display text, name and id replace the
        // category fields that saveProduce sends.
        typePicker = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            typeText.setText(cropList.get(options1).getPickerViewText());
            categoryName = cropList.get(options1).getCatName();
            categoryId = cropList.get(options1).getId();
        }).setTitleBgColor(getResources().getColor(R.color.title_blue))
                .setSubmitColor(getResources().getColor(R.color.pure_white))
                .setCancelColor(getResources().getColor(R.color.pure_white))
                .build();
        // The picked index selects both the label and the IoT entry. For an IoT device, machType 5
        // loads the camera state and any other type loads IoT records; without IoT the device
        // fields are reset to type "1", machType 0 and an empty code, and the farm-level mj
        // records are loaded. isNewDevice is set back to true.
        devicePicker = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            chooseDeviceText.setText(machStateList.get(options1));
            machIndex = options1;
            isNewDevice = true;
            if (deviceBean.isIfIot()) {
                deviceType = deviceBean.getIotList().get(options1).getDeviceType();
                machType = Integer.valueOf(deviceBean.getIotList().get(options1).getMachType());
                machCode = deviceBean.getIotList().get(options1).getMachCode();
                if (machType == 5) {
                    loadDeviceState(deviceBean.getIotList().get(options1).getMachCode(), machType);
                }else {
                    loadMachineRecord(deviceBean.getIotList().get(options1).getMachCode());
                }
            } else {
                deviceType = "1";
                machType = 0;
                machCode = "";
                loadMjRecord(deviceBean.getFarmId().toString());
            }
        }).setTitleBgColor(getResources().getColor(R.color.title_blue))
                .setSubmitColor(getResources().getColor(R.color.pure_white))
                .setCancelColor(getResources().getColor(R.color.pure_white))
                .build();
        // With three photos, position 3 is the add cell and opens the picker for field photos; any
        // other position opens the photo editor for the whole list, but only in edit mode.
        photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == photoList.size()) {
                    photoTarget = 0;
                    picPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                    setWindowAlpha(0.5f);
                } else {
                    if (viewMode == 1) {
                        Intent intent = new Intent(YLFarmProduceReview2Activity.this, ZsCropPhotoActivity.class);
                        intent.putExtra("result_urls", (Serializable) photoList);
                        intent.putExtra("position", position);
                        startActivityForResult(intent, 53);
                    }
                }
            }
        });
        // The counter shows the current length over 100; for example 42 characters read "42/100".
        // The length itself is not limited here.
        companyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                inputNumText.setText(s.toString().length() + "/100");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Asks the map container to stop its parents from taking the touch, so dragging the map
        // does not scroll the page; returning false lets the map still handle the gesture.
        mapView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mapContainer.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    /**
     * The adapter is rebuilt on every change to photoList rather than notified.
     */
    private void initPhotoGrid() {
        photoAdapter = new PhotoAdapter(photoList, this, photoListener);
        photoGrid.setAdapter(photoAdapter);
    }

    /**
     * The picker popups dim the window to 0.5 while open; onDismiss sets it back to 1.
     */
    public void setWindowAlpha(float v) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = v;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so a pick the user backs out of leaves every
        // slot unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    List<File> fileList = new ArrayList<>();
                    // Request 1 carries the paths chosen in the album. Field photos are compressed
                    // and uploaded in one batch, then added to the field photos; a pick for another
                    // slot is uploaded with that slot's tag.
                    for (int j = 0; j < Matisse.obtainPathResult(data).size(); j++) {
                        fileList.add(new File(Matisse.obtainPathResult(data).get(j)));
                    }
                    // Field photos upload every chosen file in one request; any other slot was
                    // limited to one selection, so only the first file is compressed and uploaded.
                    if (photoTarget == 0) {
                        uploadImages(fileList);
                    } else {
                        uploadImage(ImageFileUtil.compressImageFile(fileList.get(0), this),
                                uploadTagFor(photoTarget));
                    }
                    break;
                case 10001:
                case 10002:
                case 10003:
                    // These codes belong to the photo helper's own camera and album screens, so
                    // their results go back to it.
                    photoPopHelper.handleResult(requestCode, resultCode, data);
                    break;
                case 35:
                    // picPath was set by takePhoto just before the camera launched. The picture is
                    // compressed, then uploaded with the tag of the slot it was taken for.
                    File cameraPicture = new File(MyApplation.picPath);
                    cameraPicture = ImageFileUtil.compressImageFile(cameraPicture,
                            this);
                    uploadImage(cameraPicture, uploadTagFor(photoTarget));
                    break;
                case 1020:
                    // The farm-work chooser returned ids; keeping them and clearing isNewDevice
                    // changes what the next chooser launch receives.
                    isNewDevice=false;
                    chosenProcessIds=data.getIntegerArrayListExtra("choose");
                    break;
            }
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_btn_choosefarmwork:
                // The chooser gets the land, the crop category and the ids picked so far; the
                // product id and farm-work count are added only while isNewDevice is true.
                Intent chooseFarmWorkIntent = new Intent(this, ChooseFarmWorkActivity.class);
                 chooseFarmWorkIntent.putExtra("landid",landId);
                 chooseFarmWorkIntent.putExtra("cropid",categoryId);
                 chooseFarmWorkIntent.putIntegerArrayListExtra("choose",chosenProcessIds);
                 if (isNewDevice){
                     chooseFarmWorkIntent.putExtra("id",""+produceBean.getId());
                     chooseFarmWorkIntent.putExtra("num",processIds.size());
                 }
                 startActivityForResult(chooseFarmWorkIntent,1020);
                 break;
            case R.id.rl_mach:
                            // Flips the device section between collapsed (1) and expanded (0).
                            if (machCollapsed == 0) {
                                machCollapsed = 1;
                                machRecycler.setVisibility(View.GONE);
                                machArrow.setImageResource(R.mipmap.icon_landchoose_right);
                            } else {
                                machCollapsed = 0;
                                machRecycler.setVisibility(View.VISIBLE);
                                machArrow.setImageResource(R.mipmap.icon_landchoose_down);
                            }
                            break;
            case R.id.rl_mj:
                if (mjCollapsed == 0) {
                    mjCollapsed = 1;
                    mjRecycler.setVisibility(View.GONE);
                    mjArrow.setImageResource(R.mipmap.icon_landchoose_right);
                } else {
                    mjCollapsed = 0;
                    mjRecycler.setVisibility(View.VISIBLE);
                    mjArrow.setImageResource(R.mipmap.icon_landchoose_down);
                }
                break;
            case R.id.tv_btn_dh:
                openAddressMap();
                break;
            case R.id.tv_btn_live:
                requestLivePath();
                break;
            // In edit mode the left slot starts a pick into target 2; in view mode it opens the
            // viewer with the left report URL as its only image.
            case R.id.rl_emtpy_left:
                if (viewMode == 1) {
                    photoTarget = 2;
                    picPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                    setWindowAlpha(0.5f);
                } else {
                    String[] left = new String[1];
                    left[0] = leftReportPic;
                    Intent leftIntent = new Intent(YLFarmProduceReview2Activity.this, ImagePagerActivity.class);
                    leftIntent.putExtra("image_urls", left);
                    leftIntent.putExtra("image_index", 0);
                    startActivity(leftIntent);
                }
                break;
            case R.id.rl_emtpy_right:
                if (viewMode == 1) {
                    photoTarget = 3;
                    picPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                    setWindowAlpha(0.5f);
                } else {
                    String[] right = new String[1];
                    right[0] = rightReportPic;
                    Intent rightIntent = new Intent(YLFarmProduceReview2Activity.this, ImagePagerActivity.class);
                    rightIntent.putExtra("image_urls", right);
                    rightIntent.putExtra("image_index", 0);
                    startActivity(rightIntent);
                }

                break;
            case R.id.tv_choosephoto:
                // Field photos (target 0) are picked through the shared popup; the actual pick
                // starts on the popup's EventBus event.
                photoTarget = 0;
                picPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                setWindowAlpha(0.5f);
                break;
            case R.id.iv_one:
                String[] one = new String[1];
                one[0] = reportPic;
                Intent oneIntent = new Intent(YLFarmProduceReview2Activity.this, ImagePagerActivity.class);
                oneIntent.putExtra("image_urls", one);
                oneIntent.putExtra("image_index", 0);
                startActivity(oneIntent);
                break;
            case R.id.rl_companyphoto:
                if (viewMode == 0) {
                    String[] photo = new String[1];
                    photo[0] = companyPhotoUrl;
                    Intent companyIntent = new Intent(YLFarmProduceReview2Activity.this, ImagePagerActivity.class);
                    companyIntent.putExtra("image_urls", photo);
                    companyIntent.putExtra("image_index", 0);
                    startActivity(companyIntent);
                } else {
                    photoTarget = 4;
                    picPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                    setWindowAlpha(0.5f);
                }

                break;
            case R.id.tv_choosetype:
                // Both pickers show only when they have entries, so a tap before the data arrives,
                // or after a failed load, does nothing.
                if (cropList.size() == 0) {
                    return;
                } else {
                    typePicker.show();
                }
                break;
            case R.id.tv_choosedevice:
                if (machStateList.size() == 0) {
                    return;
                } else {
                    devicePicker.show();
                }

                break;
            case R.id.tv_chooseland:
                // The chosen land comes back as an EventBusLandBean event, which also closes the
                // land screen, rather than through onActivityResult.
                Intent landIntent = new Intent(this, MyBaseLandActivity.class);
                landIntent.putExtra("from", "zhuisu");
                startActivity(landIntent);
                break;
            case R.id.tv_btn_editor:
                // Cancelling runs fillViews, which restores the loaded product and view mode and
                // drops every unsaved edit.
                if (viewMode == 0) {
                    showEditMode();
                } else {
                    fillViews();
                }
                break;
            case R.id.tv_btn_creat:
                // The label decides the action: "保存" (save) in edit mode, "查看二维码" (view QR code)
                // in view mode.
                if (createButton.getText().toString().equals("保存")) {
                    saveProduce();
                } else if (createButton.getText().toString().equals("查看二维码")) {
                    // The QR bitmap is built on a separate thread, so posterBitmap is set some
                    // time after the popup opens; the save and share events read it later.
                    createPosterBitmapAsync(picUrl);
                    new com.lxj.xpopup.XPopup.Builder(YLFarmProduceReview2Activity.this)
                            .asCustom(new ZxingQrcodePop(YLFarmProduceReview2Activity.this, picUrl))
                            .show();
                }
                break;
            case R.id.iv_close:
                // Clearing the URL makes saveProduce send an empty company picture.
                companyPhotoUrl = "";
                emptyLeftText.setVisibility(View.VISIBLE);
                companyPhotoImage.setVisibility(View.GONE);
                closeImage.setVisibility(View.GONE);
                break;
            case R.id.iv_zs_type:
                photoTarget = 1;
                picPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                setWindowAlpha(0.5f);
                break;
            case R.id.iv_close_left:
                leftReportPic = "";
                leftText.setVisibility(View.VISIBLE);
                leftReportImage.setVisibility(View.GONE);
                closeLeftImage.setVisibility(View.GONE);
                // Closing a report image hides it and clears its picture. The count reads "1份"
                // when the other side still has a picture, and blank otherwise.
                if (TextUtils.isEmpty(rightReportPic)) {
                    reportNumText.setText("");
                } else {
                    reportNumText.setText("1份");
                }
                break;
            case R.id.iv_close_right:
                rightReportPic = "";
                rightText.setVisibility(View.VISIBLE);
                rightReportImage.setVisibility(View.GONE);
                closeRightImage.setVisibility(View.GONE);
                if (TextUtils.isEmpty(leftReportPic)) {
                    reportNumText.setText("");
                } else {
                    reportNumText.setText("1份");
                }
                break;
            case R.id.tv_choosetime:
                // Only year, month and day are shown, and the date is written as yyyy-MM-dd;
                // saveProduce reads it back from the text view.
                new TimePickerBuilder(this, (date, view) -> {
                    timeText.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
                }).setType(new boolean[]{true, true, true, false, false, false}).build().show();
                break;
            case R.id.rl_camare_play:
                // livePath is set only by a successful camera-state load; VideoActivity is told
                // the source is "mp4".
                Intent intent = new Intent(this,VideoActivity.class).putExtra("from",
                        "mp4").putExtra("livePath",livePath);
                startActivity(intent);
                break;

        }
    }

    /**
     * Validation runs in order and stops at the first problem with a toast: product name, at least
     * one field photo, company text, phone, then each report slot, where a picture without a name
     * or a name without a picture is rejected. For example, a left picture with an empty left name
     * gives the report-name toast.
     */
    private void saveProduce() {

        if (TextUtils.isEmpty(produceNameEdit.getText().toString())) {
            ToastUtil.showToast(this, "请填写产品名称");
            return;
        }
        if (photoList.size() == 0) {
            ToastUtil.showToast(this, "请至少上传一张田间实景照片");
            return;
        }
        if (TextUtils.isEmpty(companyEdit.getText().toString())) {
            ToastUtil.showToast(this, "请填写公司简介");
            return;
        }
        if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
            ToastUtil.showToast(this, "请填写联系电话");
            return;
        }
        if (!TextUtils.isEmpty(leftReportPic) && TextUtils.isEmpty(reportLeftEdit.getText().toString())) {
            ToastUtil.showToast(this, "请填写检测报告名称");
            return;
        } else if (!TextUtils.isEmpty(reportLeftEdit.getText().toString()) && TextUtils.isEmpty(leftReportPic)) {
            ToastUtil.showToast(this, "请上传检测报告");
            return;
        }
        if (!TextUtils.isEmpty(rightReportPic) && TextUtils.isEmpty(reportRightEdit.getText().toString())) {
            ToastUtil.showToast(this, "请填写检测报告名称");
            return;
        } else if (!TextUtils.isEmpty(reportRightEdit.getText().toString()) && TextUtils.isEmpty(rightReportPic)) {
            ToastUtil.showToast(this, "请上传检测报告");
            return;
        }
        showLoadingDialog("生成中...");
        showLoading();
        // A new bean is built from the current fields each time; cropUrlList is a reused field, so
        // it is cleared first.
        saveBean = new ZsUploadBean();
        cropUrlList.clear();
        for (int i = 0; i < photoList.size(); i++) {
            cropUrlList.add(photoList.get(i).getPicUrl());
        }
        saveBean.setCropUrls(cropUrlList);
        saveBean.setName(produceNameEdit.getText().toString());
        saveBean.setCategoryName(categoryName);
        saveBean.setCatalogName(catalogName);
        saveBean.setCatalogId(catalogId);
        saveBean.setCategoryId(categoryId);
        saveBean.setHarvestingTime(timeText.getText().toString());
        saveBean.setFarmId(farmId);
        saveBean.setLandId(landId);
        saveBean.setProcessIds(processIds);
        ZsUploadBean.QrHomeBean qrHomeBean = new ZsUploadBean.QrHomeBean();
        qrHomeBean.setPic(companyPhotoUrl);
        qrHomeBean.setContent(companyEdit.getText().toString());
        qrHomeBean.setPhone(phoneEdit.getText().toString());
        saveBean.setQrHome(qrHomeBean);
        // Reports are rebuilt from the slots, left first; with only the right slot filled the list
        // holds one report.
        reportList.clear();
        if (!TextUtils.isEmpty(leftReportPic)) {
            ZsUploadBean.ReportsBean leftReportsBean = new ZsUploadBean.ReportsBean();
            leftReportsBean.setContent(reportLeftEdit.getText().toString());
            leftReportsBean.setPic(leftReportPic);
            reportList.add(leftReportsBean);
        }
        if (!TextUtils.isEmpty(rightReportPic)) {
            ZsUploadBean.ReportsBean rightReportsBean = new ZsUploadBean.ReportsBean();
            rightReportsBean.setContent(reportRightEdit.getText().toString());
            rightReportsBean.setPic(rightReportPic);
            reportList.add(rightReportsBean);
        }
        saveBean.setReports(reportList);
        saveBean.setProduceUrl(produceUrl);
        saveBean.setMachType(machType);
        saveBean.setCode(machCode);
        saveBean.setDeviceType(deviceType);
        // The loaded product's id goes with the bean, so the request applies to this product.
        saveBean.setId(produceBean.getId());
        submitProduce();
    }

    private void submitProduce() {
        // The result arrives in cropUploadView, which hides the loading indicator.
        ZsUploadPresenter zsUploadPresenter = new ZsUploadPresenter(cropUploadView);
        zsUploadPresenter.upload(saveBean);
    }

    BaseResponseView cropUploadView = new BaseResponseView() {
        @Override
        public void onSuccess(BaseResponse response) {
            dismissLoading();
            // The returned picture URL (the reply's msg) becomes picUrl, which the view-mode QR
            // button and popup use afterwards.
            picUrl = response.getMsg();
            ToastUtil.showToast(YLFarmProduceReview2Activity.this, "产品编辑成功");
            Intent intent = new Intent(YLFarmProduceReview2Activity.this, ShareResultActivity.class)
                    .putExtra("Img", picUrl);
            startActivity(intent);
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(String error) {
            dismissLoading();
        }
    };


    /**
     * Receives paths from the photo helper and uses only the first. Each slot is compressed and
     * uploaded with the tag that uploadImage's switch expects: product "0", left report "4", right
     * report "5", company "6". For the report and company slots the local path is stored at once,
     * and a successful upload replaces it with the returned URL.
     */
    PhotoPicker.MomentPhotoListener momentPhotoListener = new PhotoPicker.MomentPhotoListener() {
        @Override
        public void onPhotosPicked(List<String> photoPaths) {
            if (photoTarget == 1) {
                File productFile = new File(photoPaths.get(0));
                productFile = ImageFileUtil.compressImageFile(productFile, YLFarmProduceReview2Activity.this);
                uploadImage(productFile, "0");
            } else if (photoTarget == 2) {
                File productFile = new File(photoPaths.get(0));
                productFile = ImageFileUtil.compressImageFile(productFile, YLFarmProduceReview2Activity.this);
                leftReportPic = photoPaths.get(0);
                uploadImage(productFile, "4");
            } else if (photoTarget == 3) {
                File productFile = new File(photoPaths.get(0));
                productFile = ImageFileUtil.compressImageFile(productFile, YLFarmProduceReview2Activity.this);
                rightReportPic = photoPaths.get(0);
                uploadImage(productFile, "5");
            } else if (photoTarget == 4) {
                File productFile = new File(photoPaths.get(0));
                productFile = ImageFileUtil.compressImageFile(productFile, YLFarmProduceReview2Activity.this);
                companyPhotoUrl = photoPaths.get(0);
                uploadImage(productFile, "6");
            }
        }

        // Asks for storage and camera with request 53; the 53 branch of onRequestPermissionsResult
        // then opens the album once storage access is granted.
        public void onAddPhotoClicked() {
            try {
                PermissionUtils.requestPermissions(YLFarmProduceReview2Activity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 53);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onDismiss() {
        setWindowAlpha(1f);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event) {
        // Camera requests need storage and camera access, or ask for them with request 51; album
        // requests need storage access, or ask with request 53. In both, target 1 uses the photo
        // helper and every other slot uses this activity's own camera or album.
        if (TextUtils.isEmpty(event)) return;
        if (event.endsWith("takephoto")) {
            if (PermissionUtils.hasPermission(YLFarmProduceReview2Activity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                    PermissionUtils.hasPermission(YLFarmProduceReview2Activity.this, Manifest.permission.CAMERA)) {
                if (photoTarget == 1) {
                    photoPopHelper.openCamera();
                } else {
                    takePhoto();
                }
            } else {
                PermissionUtils.requestPermissions(this, new String[]{Manifest.permission
                        .WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 51);
            }
        } else if (event.endsWith("pickphoto")) {
            if (PermissionUtils.hasPermission(YLFarmProduceReview2Activity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (photoTarget == 1) {
                    photoPopHelper.openAlbum();
                } else {
                    pickPhotoFromAlbum();
                }
            } else {
                PermissionUtils.requestPermissions(this, new String[]{Manifest.permission
                        .WRITE_EXTERNAL_STORAGE}, 53);
            }
        } else if (event.equals("save_poster")) {
            // Saving the poster needs read and write storage access; without it, request 12 asks,
            // and its result handler saves once both are granted.
            if (ContextCompat.checkSelfPermission(YLFarmProduceReview2Activity.this,
                    Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(YLFarmProduceReview2Activity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                savePoster(posterBitmap);
            }else {
                ActivityCompat.requestPermissions(YLFarmProduceReview2Activity.this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 12);
            }
        } else if (event.equals("circleofriends_poster")) {
            // Both share actions send posterBitmap; the moments event passes 1 and the friend
            // event passes 0.
            WeChatShare.getInstance().shareImage(posterBitmap, 1);
        } else if (event.equals("goodfriend_poster")) {
            WeChatShare.getInstance().shareImage(posterBitmap, 0);
        }
    }


    private void pickPhotoFromAlbum() {
        // Field photos are capped at six in total; with four already present, up to two more can
        // be chosen. The other slots allow one image. Both use request 1, which onActivityResult
        // routes by photoTarget.
        if (photoTarget == 0) {
            if (photoList.size() >= 6) {
                ToastUtil.showToast(this, "最多上传6张照片");
                return;
            }
            Matisse.from(YLFarmProduceReview2Activity.this)
                    .choose(MimeType.ofImage())
                    .countable(true)
                    .maxSelectable(6 - photoList.size())
                    .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    .thumbnailScale(0.85f)
                    .imageEngine(new GlideImageEngine())
                    .forResult(1);
        } else {
            Matisse.from(YLFarmProduceReview2Activity.this)
                    .choose(MimeType.ofImage())
                    .countable(true)
                    .maxSelectable(1)
                    .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    .thumbnailScale(0.85f)
                    .imageEngine(new GlideImageEngine())
                    .forResult(1);
        }

    }

    /**
     * The output path is stored in MyApplation.picPath before the camera starts, because the
     * request-35 result reads the picture from there. From Android N a plain file URI cannot be
     * handed to another app, so CameraFileUtil starts the camera there; older versions pass
     * Uri.fromFile directly.
     */
    private void takePhoto() {
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = new File(externalDir);
        file.mkdirs();
        MyApplation.picPath = externalDir + System.currentTimeMillis() + ".jpg";

        File cameraFile = new File(MyApplation.picPath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            CameraFileUtil.startCamera(this, cameraFile, 35);
        } else {
            // 跳转到调用系统相机
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
            startActivityForResult(intentFromCapture, 35);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Requests 51 and 53 check the current permission state rather than grantResults, then
        // continue the action that was pending for photoTarget or show a toast.
        boolean cameraPermission = PermissionUtils.hasPermission(this, Manifest.permission.CAMERA);
        boolean externalPermission = PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        switch (requestCode) {
            case 51:
                if (cameraPermission && externalPermission) {
                    if (photoTarget == 1) {
                        photoPopHelper.openCamera();
                    } else {
                        takePhoto();
                    }
                } else {
                    ToastUtil.showToast(this, getString(R.string.yymypzhdx));
                }
                break;
            case 53:
                if (externalPermission) {
                    if (photoTarget == 1) {
                        photoPopHelper.openAlbum();
                    } else {
                        pickPhotoFromAlbum();
                    }
                } else {
                    ToastUtil.showToast(this, getString(R.string.yymydx));
                }
                break;

            case 12:
                // Request 12 saves the poster only if both requested permissions were granted.
                if (grantResults.length != 2 || grantResults[0] != PackageManager.PERMISSION_GRANTED
                        || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(YLFarmProduceReview2Activity.this, "保存失败，请允许存储权限后再试", Toast.LENGTH_SHORT).show();
                } else {
                        savePoster(posterBitmap);
                }
                break;
        }
    }

    /**
     * Shows the editing controls and hides the banner. The company photo's visibility follows the
     * loaded product's picture, not companyPhotoUrl. The report slots follow the loaded count:
     * none shows both placeholder texts, one shows the left close icon and the right placeholder,
     * and two shows both close icons.
     */
    private void showEditMode() {
        viewMode = 1;
        editButton.setText("取消");
        createButton.setText("保存");
        produceTypeImage.setClickable(true);
        timeText.setClickable(true);
        typeText.setClickable(true);
        chooseLandText.setVisibility(View.VISIBLE);
        choosePhotoText.setVisibility(View.VISIBLE);
        photoGrid.setVisibility(View.VISIBLE);
        chooseDeviceText.setVisibility(View.VISIBLE);
        chooseFarmWorkText.setVisibility(View.VISIBLE);
        closeImage.setVisibility(View.VISIBLE);
        cropBanner.setVisibility(View.GONE);
        companyPhotoLayout.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(produceBean.getQrHome().getPic())) {
            emptyLeftText.setVisibility(View.VISIBLE);
            companyPhotoImage.setVisibility(View.GONE);
            closeImage.setVisibility(View.GONE);
        }else {
            emptyLeftText.setVisibility(View.GONE);
            companyPhotoImage.setVisibility(View.VISIBLE);
            closeImage.setVisibility(View.VISIBLE);
        }
        produceNameEdit.setFocusable(true);
        produceNameEdit.setFocusableInTouchMode(true);
        reportLeftEdit.setFocusable(true);
        reportLeftEdit.setFocusableInTouchMode(true);
        reportRightEdit.setFocusable(true);
        reportRightEdit.setFocusableInTouchMode(true);
        reportOneLayout.setVisibility(View.GONE);
        reportLayout.setVisibility(View.VISIBLE);
        noLayout.setVisibility(View.GONE);
        yesLayout.setVisibility(View.VISIBLE);
        if (reportList.size() == 0) {
            leftText.setVisibility(View.VISIBLE);
            rightText.setVisibility(View.VISIBLE);
        } else if (reportList.size() == 1) {
            rightText.setVisibility(View.VISIBLE);
            closeLeftImage.setVisibility(View.VISIBLE);
        } else {
            closeLeftImage.setVisibility(View.VISIBLE);
            closeRightImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns a file or content URI into a File. For a file URI the decoded path is looked up in the
     * MediaStore images table and, if a row matches, the stored path is used; a content URI is
     * resolved through its DATA column. Any other scheme, or no path, gives null.
     */
    public static File getFileFromUri(Uri uri, Context context) {
        Cursor cursor;
        int id;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            String path1 =uri.getEncodedPath();
            if (path1 != null) {
                path1 = Uri.decode(path1);
                ContentResolver cr = context.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=")
                        .append("?")
                        .append(")");
                cursor = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[] { MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA },
                        buff.toString(), new String[] { path1 }, null);
                id = 0;
                // When several rows match, the last one wins.
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                    path1 = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                }
                cursor.close();

                if (id != 0) {
                    Uri uri_temp = Uri.parse("content://media/external/images/media/" + id);
                    if (uri_temp != null) {
                        uri = uri_temp;
                    }
                }
            }
            if (path1 != null) {
                return new File(path1);
            }
        } else if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String[] proj = { MediaStore.Images.Media.DATA };
            cursor = context.getContentResolver().query(uri, proj, null, null,
                    null);
            String path = null;
            if (cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(proj[0]);
                path = cursor.getString(column_index);
            }
            cursor.close();
            return path != null ? new File(path) : null;
        }
        return null;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusLandBean bean) {
        MyApplation.getInstance().finishActivity(MyBaseLandActivity.class);
        if (landId==bean.getLandId()) return;
        farmId = bean.getFarmId();
        landId = bean.getLandId();
        landImageUrl = bean.getImageUrl();
        landLocations.clear();
        if (TextUtils.isEmpty(landImageUrl)) {
            mapView.setVisibility(View.GONE);
            emptyLandLayout.setVisibility(View.VISIBLE);
            emptyLandText.setText("所选地块还没划定地块轮廓，先在app划定地块吧～");
            landAreaText.setText("0");
        } else {
            mapView.setVisibility(View.VISIBLE);
            // The event's point list replaces the cleared one and is drawn at once.
            landLocations = bean.getLocationBeans();
            drawLandPolygon();
            emptyLandLayout.setVisibility(View.GONE);
            landAreaText.setText(bean.getLandArea());
        }
        coordinate = bean.getCoordinate();
        landName = bean.getLandName();
        farmName = bean.getFarmName();
        landNameText.setText(landName);
        landAddress = bean.getAddresss();
        addressText.setText(landAddress);
        if (deviceBean != null && !deviceBean.isIfIot()) {
            loadMjRecord(""+bean.getFarmId());
        }
        farmWorkList.setVisibility(View.GONE);
        chosenProcessIds.clear();
    }

    private void savePoster(Bitmap bitmap) {
        // The bitmap is given to YLFarmReview2BitmapSaver as the Observable's source, which runs
        // on the io scheduler, and YLFarmReview2Subscriber gets the outcome on the main thread.
        savingBitmap = bitmap;
        Observable.create(new YLFarmReview2BitmapSaver(YLFarmProduceReview2Activity.this, bitmap))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new YLFarmReview2Subscriber(YLFarmProduceReview2Activity.this));
    }

    /**
     * Uploads one file; the tag decides where the first returned URL goes: "0" the product image,
     * "2" a new field photo, "4" and "5" the left and right report slots (showing the image and
     * its close icon, hiding the placeholder), "6" the company photo. A failure only hides loading
     * and shows a toast, leaving the fields unchanged.
     */
    final void uploadImage(File productFile, final String type) {
        showLoadingDialog(getString(R.string.tpscz));
        showLoading();
        List<File> files = new ArrayList<>();
        files.add(productFile);
        new PhotoUploadPresenter(new UpLoadPhotoCallback() {
            @Override
            public void onLoaded(UpLoadPhotoBean upLoadPhotoBean) {
                dismissLoading();
                String url = upLoadPhotoBean.getData().get(0);
                switch (type) {
                    case "0":
                        produceUrl = url;
                        ImageLoader.loadImage(produceTypeImage, produceUrl,
                                YLFarmProduceReview2Activity.this,0);
                        break;
                    case "2":
                        PhotoBean photoBean = new PhotoBean();
                        photoBean.setPicUrl(url);
                        photoList.add(photoBean);
                        initPhotoGrid();
                        break;
                    case "4":
                        leftReportPic = url;
                        ImageLoader.loadImageFit(leftReportImage, leftReportPic,
                                YLFarmProduceReview2Activity.this, 0);
                        leftReportImage.setVisibility(View.VISIBLE);
                        closeLeftImage.setVisibility(View.VISIBLE);
                        leftText.setVisibility(View.GONE);
                        break;
                    case "5":
                        rightReportPic = url;
                        ImageLoader.loadImageFit(rightReportImage, rightReportPic,
                                YLFarmProduceReview2Activity.this, 0);
                        rightReportImage.setVisibility(View.VISIBLE);
                        closeRightImage.setVisibility(View.VISIBLE);
                        rightText.setVisibility(View.GONE);
                        break;
                    case "6":
                        companyPhotoUrl = url;
                        ImageLoader.loadImageFit(companyPhotoImage, companyPhotoUrl,
                                YLFarmProduceReview2Activity.this, 0);
                        companyPhotoImage.setVisibility(View.VISIBLE);
                        closeImage.setVisibility(View.VISIBLE);
                        emptyLeftText.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onFailure(String error) {
                dismissLoading();
                ToastUtil.showToast(YLFarmProduceReview2Activity.this, "上传失败");
            }
        }).uploadPhotoParts(MultipartUtil.toMultipartList(files));
    }

    /**
     * Maps photoTarget to the upload tag; for example target 3 gives "5", and targets 0 and 1 or
     * any other value give "2", the field-photo tag.
     */
    private String uploadTagFor(int target) {
        switch (target) {
            case 2:
                return "4";
            case 3:
                return "5";
            case 4:
                return "6";
            default:
                return "2";
        }
    }

    /**
     * Every file is compressed first, and then all go in one multipart request whose reply
     * photoUploadView handles.
     */
    private void uploadImages(List<File> fileList) {
        showLoadingDialog(getString(R.string.tpscz));
        showLoading();
        List<File> compressImageFile = new ArrayList<>();
        for (int i = 0; i < fileList.size(); i++) {
            compressImageFile.add(ImageFileUtil.compressImageFile(fileList.get(i), this));
        }
        new PhotoUploadPresenter(photoUploadView).uploadPhotoParts(MultipartUtil.toMultipartList
                (compressImageFile));
    }

    /**
     * Must run after fillViews: the device bean is stored first, and loadMachineStates then reads
     * deviceType and machCode.
     */
    final void loadDeviceList() {
        new ZsDevicePresenter(new ZsDeviceCallback() {
            @Override
            public void onLoaded(ZsDeviceBean zsDeviceBean) {
                ZsDeviceBean.DataBean bean = zsDeviceBean.getData();
                dismissLoading();
                deviceBean = bean;
                loadMachineStates();
            }

            @Override
            public void onEmpty() {
            }

            @Override
            public void onFailure(String error) {
                dismissLoading();

            }
        }).requestZsDevice();
    }

    /**
     * Type "1" loads farm-level records only. Otherwise one label per IoT device is appended,
     * machIndex is set to the device whose code matches machCode, the picker and the device
     * section are shown, and the current device's camera state (machType 5) or its records are
     * loaded.
     */
    final void loadMachineStates() {
        if (deviceType.equals("1")) {
            loadMjRecord(deviceBean.getFarmId().toString());
        } else {
            for (int i = 0; i < deviceBean.getIotList().size(); i++) {
                String machState = deviceBean.getIotList().get(i).getMachName() + "（" + deviceBean.getIotList().get(i).getMachState() + "）";
                machStateList.add(machState);
                if (deviceBean.getIotList().get(i).getMachCode().equals(machCode)) {
                    machIndex = i;
                }
            }
            devicePicker.setPicker(machStateList);
            machLayout.setVisibility(View.VISIBLE);
            if (machType == 5) {
                loadDeviceState(machCode, machType);
            }else {
                loadMachineRecord(machCode);
            }
        }
    }

    /**
     * Shows the camera block in place of both record time lines and keeps livePath for the play
     * button. The update time is formatted directly as milliseconds, unlike the record dates,
     * which are multiplied by 1000. On failure the camera block and the device time line are
     * hidden.
     */
    final void loadDeviceState(String machCode, int machType) {
        new CamareWeatherPresenter(new CamareWeatherCallback() {
            @Override
            public void onLoaded(CamareWeatherBean bean) {
                dismissLoading();
                livePath=bean.getLivePath();
                machTimeText.setVisibility(View.GONE);
                mjTimeText.setVisibility(View.GONE);
                cameraTitleLayout.setVisibility(View.VISIBLE);
                cameraTimeText.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        .format(new Date(bean.getUpdateTime())));
                ImageLoader.loadImage(cameraImage,bean.getImage(),YLFarmProduceReview2Activity.this,0);
            }

            @Override
            public void onEmpty() {
            }

            @Override
            public void onFailure(String error) {
                dismissLoading();
                machTimeText.setVisibility(View.GONE);
                cameraTitleLayout.setVisibility(View.GONE);
            }
        }).loadCamareWeather(machCode, machType);
    }

    /**
     * Fits the camera to all the outline points, with a 15-pixel padding.
     */
    private void zoomToLandBounds(List<LatLng> latLngList) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int k = 0; k < latLngList.size(); k++) {
            builder.include(latLngList.get(k));
        }
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 15));
    }

    /**
     * Locks the editable fields and hides the editing controls. The report area follows
     * reportList: none hides it, one shows the single-report layout, and two shows both images
     * without close icons or placeholders.
     */
    private void showViewMode() {
        viewMode = 0;
        //变为预览界面样式
        editButton.setText("编辑");
        createButton.setText("查看二维码");
        produceTypeImage.setClickable(false);
        timeText.setClickable(false);
        typeText.setClickable(false);
        chooseLandText.setVisibility(View.GONE);
        choosePhotoText.setVisibility(View.GONE);
        photoGrid.setVisibility(View.GONE);
        chooseDeviceText.setVisibility(View.GONE);
        chooseFarmWorkText.setVisibility(View.GONE);
        closeImage.setVisibility(View.GONE);
        cropBanner.setVisibility(View.VISIBLE);
        emptyLeftText.setVisibility(View.GONE);
        companyPhotoImage.setVisibility(View.VISIBLE);
        produceNameEdit.setFocusable(false);
        produceNameEdit.setFocusableInTouchMode(false);
        reportLeftEdit.setFocusable(false);
        reportLeftEdit.setFocusableInTouchMode(false);
        reportRightEdit.setFocusable(false);
        reportRightEdit.setFocusableInTouchMode(false);
        noLayout.setVisibility(View.VISIBLE);
        yesLayout.setVisibility(View.GONE);
        if (reportList.size() == 0) {
            reportLayout.setVisibility(View.GONE);
        } else if (reportList.size() == 1) {
            reportLayout.setVisibility(View.VISIBLE);
            reportOneLayout.setVisibility(View.VISIBLE);
        } else if (reportList.size() == 2) {
            reportLayout.setVisibility(View.VISIBLE);
            reportOneLayout.setVisibility(View.GONE);
            closeLeftImage.setVisibility(View.GONE);
            closeRightImage.setVisibility(View.GONE);
            leftReportImage.setVisibility(View.VISIBLE);
            rightReportImage.setVisibility(View.VISIBLE);
            leftText.setVisibility(View.GONE);
            rightText.setVisibility(View.GONE);
        }
    }

    /**
     * Encodes the URL as a 240 by 240 QR bitmap into posterBitmap.
     */
    final void createPosterBitmap(String url) {
        posterBitmap = QrCodeUtil.createQrCode(url, 240, 240);
    }

    private void createPosterBitmapAsync(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                createPosterBitmap(url);
            }
        }).start();
    }

    final void loadLandOutline(String landId) {
        // Loads the product's land by id: LandPointsCallback shows its name and area and draws
        // its outline.
        new LandPointsPresenter(landPointsView).loadLandPoints(landId);
    }

    LandPointsView landPointsView = new LandPointsCallback(this);

    /**
     * Adds one field photo for each returned URL, in the order the server lists them, then
     * rebuilds the grid; on failure nothing is added.
     */
    UpLoadPhotoCallback photoUploadView = new UpLoadPhotoCallback() {
        @Override
        public void onLoaded(UpLoadPhotoBean upLoadPhotoBean) {
            dismissLoading();
            // The upload answer lists one URL a file, in the order the files were sent.
            List<String> urls = upLoadPhotoBean.getData();
            for (int i = 0; i < urls.size(); i++) {
                PhotoBean photoBean = new PhotoBean();
                photoBean.setPicUrl(urls.get(i));
                photoList.add(photoBean);
            }
            initPhotoGrid();
        }

        @Override
        public void onFailure(String error) {
            dismissLoading();
        }
    };

    /**
     * Farm-level records are requested with the device bean's mj value, so deviceBean must already
     * be set. The time line shows "暂无数据" (no data) when there is no air-temperature entry;
     * otherwise it shows the first entry's date, given in seconds and multiplied by 1000 into
     * milliseconds, so 60 becomes 60000 ms. Camera and device time lines are hidden.
     */
    private void loadMjRecord(String farmIdText) {
        new ZsMjWeatherPresenter(new ZsMjWeatherCallback() {
            @Override
            public void onLoaded(ZsMjWeatherBean zsMjWeatherBean) {
                dismissLoading();
                ZsMjAdapter mjAdapter = new ZsMjAdapter(YLFarmProduceReview2Activity.this,
                        zsMjWeatherBean.getAirtemperature(),zsMjWeatherBean.getSoiltemperature(),
                        zsMjWeatherBean.getLightsensitive(),zsMjWeatherBean.getHumidity(),
                        zsMjWeatherBean.getSoilmoisture(),zsMjWeatherBean.getAtmospheric(),
                        R.layout.item_zsmj);
                mjRecycler.setAdapter(mjAdapter);
                if (zsMjWeatherBean.getAirtemperature() == null || zsMjWeatherBean.getAirtemperature().size() == 0) {
                    mjTimeText.setText("暂无数据");
                } else {
                    mjTimeText.setText(new SimpleDateFormat("MM-dd HH:mm").format(
                            new Date(zsMjWeatherBean.getAirtemperature().get(0).getDate() * 1000)));
                }
                mjTimeText.setVisibility(View.VISIBLE);
                cameraTitleLayout.setVisibility(View.GONE);
                machTimeText.setVisibility(View.GONE);
            }

            @Override
            public void onEmpty() {
            }

            @Override
            public void onFailure(String error) {
                dismissLoading();
                mjTimeText.setText("暂无数据");
                mjTimeText.setVisibility(View.VISIBLE);
                cameraTitleLayout.setVisibility(View.GONE);
                machTimeText.setVisibility(View.GONE);
            }
        }).requestZsMjWeather(deviceBean.getMj(), farmIdText);
    }

    /**
     * Same as loadMjRecord, but for one IoT device by code: the records fill the device list and
     * its time line, and the camera and mj time lines are hidden.
     */
    final void loadMachineRecord(String code) {
        new ZsIotWeatherPresenter(new ZsIotWeatherCallback() {
            @Override
            public void onLoaded(ZsIotWeatherBean bean) {
                dismissLoading();
                ZsMjAdapter mjAdapter = new ZsMjAdapter(YLFarmProduceReview2Activity.this,
                        bean.getAirtemperature(),bean.getSoiltemperature(),bean.getLightsensitive(),bean.getHumidity(),
                        bean.getSoilmoisture(),bean.getAtmospheric(),R.layout.item_zsmj);
                machRecycler.setAdapter(mjAdapter);
                if (bean.getAirtemperature()==null || bean.getAirtemperature().size() == 0) {
                    machTimeText.setText("暂无数据");
                    machTimeText.setVisibility(View.VISIBLE);
                } else {
                    machTimeText.setText(new SimpleDateFormat("MM-dd HH:mm").format(
                            new Date(bean.getAirtemperature().get(0).getDate() * 1000)));
                    machTimeText.setVisibility(View.VISIBLE);
                }
                cameraTitleLayout.setVisibility(View.GONE);
                mjTimeText.setVisibility(View.GONE);
            }

            @Override
            public void onEmpty() {
            }

            @Override
            public void onFailure(String error) {
                dismissLoading();
                machTimeText.setText("暂无数据");
                machTimeText.setVisibility(View.VISIBLE);
                cameraTitleLayout.setVisibility(View.GONE);
                mjTimeText.setVisibility(View.GONE);
            }
        }).requestZsIotWeather(code);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(List<ZsChooseFarmWorkBean.DataBean> bean){
        processList.clear();
        processIds.clear();
        for (int i=0;i<bean.size();i++){
            processIds.add(bean.get(i).getId());
            ZsUploadBean.ProcessDtoListBean processDtoListBean=new ZsUploadBean.ProcessDtoListBean();
            processDtoListBean.setExcuteName(bean.get(i).getExcuteName());
            processDtoListBean.setId(bean.get(i).getId());
            processDtoListBean.setPicList(bean.get(i).getPicList());
            processDtoListBean.setProName(bean.get(i).getProName());
            processDtoListBean.setTime(bean.get(i).getTime());
            processList.add(processDtoListBean);
        }
        farmWorkList.setVisibility(View.VISIBLE);
        FarmWorkAdapter3 farmWorkAdapter = new FarmWorkAdapter3(
                this, processList, "5", R.layout.item_choosefarmwork);
        farmWorkList.setAdapter(farmWorkAdapter);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The banner auto-plays only while the activity is visible.
        cropBanner.startAutoPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        cropBanner.stopAutoPlay();
    }

    @Override
    protected void onDestroy() {
        // Unregistered first, so no more events reach this activity while its views and map are
        // torn down.
        EventBus.getDefault().unregister(this);
        // posterBitmap is recycled here, unless a background save is using it, so nothing may
        // draw or share it afterwards.
        if (posterBitmap != null && posterBitmap != savingBitmap) {
            posterBitmap.recycle();
        }
        // The map view needs the activity's lifecycle calls forwarded; onResume, onPause and this
        // onDestroy pass them on.
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }
}
