/*
 * Collects the inputs for a farm-product trace record and, once they pass validation, hands them
 * to YLFarmProduceReviewActivity as intent extras. onCreate wires up the views, the map and the
 * listeners, then starts the crop-list and device requests. Presenters report back through the
 * Produce* callback classes, and EventBus delivers the chosen land, the photo-source choice and
 * the chosen farm works on the main thread. pickTarget is set by whichever view opened the photo
 * popup. It decides whether a picture goes through photoPicker or through the local camera and
 * album paths, and whether a result reveals the photo grid. Uploaded image URLs, boundary points
 * and selections are kept in fields that the preview button reads back.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.TileOverlayOptions;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;
import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.FarmWorkAdapter3;
import com.lorleria.gartedex.adapter.PhotoAdapter;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.callback.PositionCallback;
import com.lorleria.gartedex.mvp.presenter.ChooseCropPresenter;
import com.lorleria.gartedex.mvp.presenter.LandPointsPresenter;
import com.lorleria.gartedex.mvp.presenter.LivePathPresenter;
import com.lorleria.gartedex.mvp.presenter.MyLandPresenter;
import com.lorleria.gartedex.mvp.presenter.PhotoUploadPresenter;
import com.lorleria.gartedex.mvp.presenter.ZsDevicePresenter;
import com.lorleria.gartedex.mvp.presenter.ZsIotWeatherPresenter;
import com.lorleria.gartedex.mvp.presenter.ZsMjWeatherPresenter;
import com.lorleria.gartedex.mvp.presenter.CamareWeatherPresenter;
import com.lorleria.gartedex.mvp.model.ChooseCropBean;
import com.lorleria.gartedex.mvp.model.EventBusLandBean;
import com.lorleria.gartedex.mvp.model.LocationBean;
import com.lorleria.gartedex.mvp.model.PhotoBean;
import com.lorleria.gartedex.mvp.model.ZsChooseFarmWorkBean;
import com.lorleria.gartedex.mvp.model.ZsDeviceBean;
import com.lorleria.gartedex.mvp.model.ZsReportBean;
import com.lorleria.gartedex.ui.pop.PhotoPickPopup;
import com.lorleria.gartedex.ui.pop.XiaoDContentPop;
import com.gartedex.utils.MapTileUtils;
import com.gartedex.utils.RecyclerViewHelper;
import com.gartedex.utils.PermissionUtils;
import com.gartedex.utils.CoordinateTransform;
import com.gartedex.utils.PreferencesUtils;
import com.gartedex.utils.ToastUtil;
import com.gartedex.utils.MultipartUtil;
import com.gartedex.utils.DrawerShadowHelper;
import com.gartedex.utils.ImageFileUtil;
import com.gartedex.utils.CameraFileUtil;
import com.gartedex.utils.ClickThrottleUtil;
import com.lorleria.gartedex.widgets.BetterGesturesRecyclerView;
import com.lorleria.gartedex.widgets.MapContainer;
import com.lorleria.gartedex.widgets.ScrollRecycleView2;
import com.lorleria.gartedex.widgets.TZImageView;
import com.lorleria.gartedex.widgets.GlideImageEngine;
import com.lorleria.gartedex.widgets.PhotoPicker;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FarmProduceReViewActivity extends BaseActivity implements PopupWindow.OnDismissListener {

    /**
     * Root of external storage, with a trailing separator. takePhoto creates it if needed and
     * names each capture in it after the current time in milliseconds.
     */
    public static String photoDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    private TextView chooseFarmWorkButton;
    private TextView companyNameView;
    PhotoAdapter produceAdapter;
    private GridView produceGrid;
    EditText produceNameInput;
    LinearLayout scrollContent;
    List<ChooseCropBean.DataBean> cropTypes;
    BetterGesturesRecyclerView farmWorkRecycler;
    private RelativeLayout leftEmptyLayout;
    private RelativeLayout rightEmptyLayout;
    private RelativeLayout companyPhotoLayout;
    ImageView leftImageView;
    ImageView rightImageView;
    ImageView companyPhotoView;
    TextView leftLabelView;
    TextView rightLabelView;
    TextView companyPhotoEmptyView;
    TextView inputCountView;
    EditText companyIntroInput;
    private EditText phoneInput;
    OptionsPickerView cropTypePicker;
    private OptionsPickerView devicePicker;
    TextView machTimeView;
    private ImageView mjArrowView;
    private ImageView machArrowView;
    TextView reportNumView;
    private EditText reportLeftInput;
    private EditText reportRightInput;
    ImageView tagOneView;
    ImageView tagTwoView;
    ImageView tagThreeView;
    ImageView tagFourView;
    ImageView tagFiveView;
    String address;
    String cameraCode;
    ImageView closeLeftView;
    ImageView closeRightView;
    ImageView closeView;
    private TZImageView mainImageView;
    RelativeLayout cameraTitleLayout;
    RelativeLayout cameraPlayLayout;
    ImageView cameraImageView;
    int cropId;
    int catalogId;
    int landId;
    String categoryName;
    String catalogName;
    private TextView previewButton;
    private TextView chooseDeviceView;
    ZsDeviceBean.DataBean deviceBean;
    String farmName;
    String landName;
    ScrollRecycleView2 mjRecycler;
    ScrollRecycleView2 machRecycler;
    RelativeLayout mjLayout;
    RelativeLayout machLayout;
    TextView mjTimeView;
    TextView cameraTimeView;
    private TextView liveButton;
    String livePath;
    String liveVideoPath;
    MapView mapView;
    private PolygonOptions polygonOptions;
    private Polygon landPolygon;
    private AMap aMap;
    private TileOverlayOptions tileOverlay;
    private MapContainer mapContainer;
    private ScrollView scrollView;
    private RelativeLayout contentLayout;
    CircularImageView iconView;
    PhotoPickPopup cameraPopup;
    private PhotoPicker photoPicker;
    TextView typeText;
    TextView timeText;
    RelativeLayout emptyLandLayout;
    private RelativeLayout emptyImageLayout;
    RelativeLayout emptyFarmLayout;
    TextView landAddressView;
    TextView landNameView;
    TextView landAreaView;
    TextView chooseLandView;
    TextView emptyLandText;
    TextView choosePhotoView;
    List<String> photoNames = new ArrayList<>();
    List<List<String>> photoNameGroups = new ArrayList<>();
    /**
     * Slot for the next picture, set just before the photo popup opens: 0 field photos, 1 the type
     * icon, 2 and 3 the left and right test reports, 4 the company photo, and -1 until a slot is
     * chosen. Only value 1 routes through photoPicker.
     */
    int pickTarget = -1;
    /**
     * Field photos shown in produceGrid. pickFromAlbum caps them at six, and preview refuses an
     * empty list and sends the list as farmphoto.
     */
    List<PhotoBean> photos = new ArrayList<>();
    /**
     * Passed to PhotoAdapter as its item callback in initPhotoAdapter.
     */
    private PositionCallback itemListener = new ProducePhotoRemoveListener(this);
    private int cropIndex = -1;
    /**
     * -1 means no land has been chosen yet. The land event sets it, and both the farm-work picker
     * and the preview refuse to go on while it is -1.
     */
    int farmId = -1;
    /**
     * Sent as choosemach only when the device is IoT. It starts at 0, which matches showDeviceInfo
     * loading the first device by default.
     */
    int machIndex = 0;
    private List<String> deviceNames = new ArrayList<>();
    /**
     * The URL fields hold uploaded image addresses. An empty string means nothing has been
     * uploaded or the image was removed, and onClick tests them in exactly that way.
     */
    String producePicUrl = "";
    String reportLeftUrl = "";
    String reportRightUrl = "";
    String companyPhotoUrl = "";
    String landImageUrl = "";
    private List<ZsChooseFarmWorkBean.DataBean> farmWorks = new ArrayList<>();
    /**
     * 0 means expanded, 1 collapsed. The mj list starts expanded and the mach list starts
     * collapsed; clicking rl_mj or rl_mach flips the value.
     */
    private int mjCollapsed = 0;
    private int machCollapsed = 1;
    /**
     * Ids of the farm works last delivered through EventBus, in list order, sent to the preview as
     * processIds.
     */
    private ArrayList<Integer> processIds = new ArrayList<>();
    private List<ZsReportBean> reports = new ArrayList<>();
    /**
     * Sent to ChooseFarmWorkActivity as its choose extra and replaced by the list that comes back
     * under request 1020. It is cleared when a different land is chosen.
     */
    ArrayList<Integer> chosenFarmWorkIds = new ArrayList<>();
    String coordinate = "";
    /**
     * onDestroy removes this handler's pending what=1 messages so none arrive after the activity
     * is gone.
     */
    Handler handler = new ProducePhotoHandler(this);
    /**
     * Boundary points of the chosen land in their original coordinates. drawLandPolygon converts
     * them only for drawing; the preview receives them unconverted as pointlist.
     */
    List<LocationBean> locations = new ArrayList<>();

    /**
     * Reuses the map if it was already fetched, then turns off zoom controls and rotate and tilt
     * gestures and moves the logo. onCreate calls it only after mapView.onCreate.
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
        // The tile overlay below is drawn over the satellite map.
        aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
        // addTileOverlay adds a new overlay on each call; onCreate is the only caller, so one
        // overlay exists per activity.
        tileOverlay = MapTileUtils.createTileOverlay();
        aMap.addTileOverlay(tileOverlay);
    }

    /**
     * Rebuilds the land outline from the current locations and frames the camera on it. The LatLng
     * values go both into the polygon and into a separate list used for zoomToBounds.
     */
    final void drawLandPolygon() {
        polygonOptions = new PolygonOptions();
        // An alpha of 127 out of 255 gives a roughly half-transparent orange fill, and a stroke
        // width of 0 leaves only the fill visible.
        polygonOptions.strokeWidth(0.0F).zIndex(999.0F).fillColor(Color.argb(127, 241, 145, 8));
        List<LatLng> points = new ArrayList<>();
        // Each call replaces the previous polygon with one from the current locations; an empty
        // list draws nothing, and zoomToBounds then has no points to include.
        for (int i = 0; i < locations.size(); i++) {
            // Boundary points are converted before being drawn on the map
            double[] converted = CoordinateTransform.convert(locations.get(i).getLatitude(), locations.get(i).getLongitude());
            // convert is handed latitude then longitude, and its result is read back in the same
            // order: index 0 as latitude, index 1 as longitude.
            LatLng latLng = new LatLng(converted[0], converted[1]);
            polygonOptions.add(latLng);
            points.add(latLng);
        }
        // Removing the previous polygon first keeps a single land outline on the map when the land
        // changes.
        if (landPolygon != null) {
            landPolygon.remove();
        }
        landPolygon = aMap.addPolygon(polygonOptions);
        zoomToBounds(points);
    }

    private void loadDevices() {
        // Only starts the request; showDeviceInfo reads deviceBean, so deviceBean has to be set
        // before that method runs.
        new ZsDevicePresenter(new ProduceDeviceCallback(this)).requestZsDevice();
    }

    /**
     * Needs deviceBean to be set. For IoT devices it shows the machine panel and loads data for
     * the first device in iotList. Otherwise it hides every device view and loads the user's land
     * instead.
     */
    final void showDeviceInfo() {
        if (deviceBean.isIfIot()) {
            machLayout.setVisibility(View.VISIBLE);
            // With exactly one IoT device there is nothing to choose, so the chooser is hidden.
            // Otherwise one name per device is listed, for example two devices give two entries,
            // each a machine name followed by its state in brackets.
            if (deviceBean.getIotList().size() == 1) {
                chooseDeviceView.setVisibility(View.GONE);
            } else {
                chooseDeviceView.setVisibility(View.VISIBLE);
                for (int i = 0; i < deviceBean.getIotList().size(); i++) {
                    deviceNames.add(deviceBean.getIotList().get(i).getMachName() + "\uff08"
                            + deviceBean.getIotList().get(i).getMachState() + "\uff09");
                }
                // Names are built in iotList order, so a picker index lines up with the same index
                // in iotList.
                devicePicker.setPicker(deviceNames);
            }
            // Machine type 5 is loaded through the camera presenter
            if (deviceBean.getIotList().get(0).getMachType() == 5) {
                // Only index 0 is loaded here; the chooser handles the other devices.
                loadCameraData(deviceBean.getIotList().get(0).getMachCode(),
                        deviceBean.getIotList().get(0).getMachType());
            } else {
                loadIotWeather(deviceBean.getIotList().get(0).getMachCode());
            }
        } else {
            // Without IoT, the chooser, the machine panel and its list are all hidden, so rl_mach
            // and tv_choosedevice cannot be reached.
            chooseDeviceView.setVisibility(View.GONE);
            machLayout.setVisibility(View.GONE);
            machRecycler.setVisibility(View.GONE);
            loadMyLand();
        }
    }

    private void loadCrops() {
        // Shows the loading dialog with the jzz string while the crop list is requested.
        showLoadingDialog(getString(R.string.jzz));
        showLoading();
        // Reset to an empty list before the request, so tv_choosetype clicks are ignored until the
        // list is filled.
        cropTypes = new ArrayList<>();
        new ChooseCropPresenter(new ProduceCropListCallback(this)).loadCrops();
    }

    private void initPhotoAdapter() {
        // The adapter gets the same photos list object that the rest of the activity reads, plus
        // itemListener for item callbacks.
        produceAdapter = new PhotoAdapter(photos, this, itemListener);
        produceGrid.setAdapter(produceAdapter);
    }

    private void initListeners() {
        // The activity is the one click listener for these views; onClick tells them apart by view
        // id.
        iconView.setOnClickListener(this);
        liveButton.setOnClickListener(this);
        typeText.setOnClickListener(this);
        timeText.setOnClickListener(this);
        chooseLandView.setOnClickListener(this);
        chooseFarmWorkButton.setOnClickListener(this);
        choosePhotoView.setOnClickListener(this);
        // cameraPopup must already exist; onCreate creates it just before calling this method. Its
        // dismissal restores the window alpha in onDismiss.
        cameraPopup.setOnDismissListener(this);
        leftEmptyLayout.setOnClickListener(this);
        rightEmptyLayout.setOnClickListener(this);
        companyPhotoLayout.setOnClickListener(this);
        previewButton.setOnClickListener(this);
        mjLayout.setOnClickListener(this);
        machLayout.setOnClickListener(this);
        mainImageView.setOnClickListener(this);
        chooseDeviceView.setOnClickListener(this);
        closeLeftView.setOnClickListener(this);
        closeRightView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        cameraPlayLayout.setOnClickListener(this);
        produceGrid.setOnItemClickListener(new ProducePhotoClickListener(this));
        scrollContent.setOnTouchListener(new ProduceScrollTouchListener(this));
        companyIntroInput.addTextChangedListener(new CompanyIntroWatcher(this));
        // photoPicker is created only here, so it stays null until initListeners has run. Only
        // pickTarget 1 uses it.
        photoPicker = new PhotoPicker(this, new ProducePhotoPickListener(this), true);
        // The crop-type and device pickers share the same blue title bar and white buttons. Each
        // selection is handled by its own listener class.
        cropTypePicker = new OptionsPickerBuilder(this, new CropTypeSelectListener(this))
                .setTitleBgColor(getResources().getColor(R.color.title_blue))
                .setSubmitColor(getResources().getColor(R.color.pure_white))
                .setCancelColor(getResources().getColor(R.color.pure_white)).build();
        devicePicker = new OptionsPickerBuilder(this, new ProduceDeviceSelectListener(this))
                .setTitleBgColor(getResources().getColor(R.color.title_blue))
                .setSubmitColor(getResources().getColor(R.color.pure_white))
                .setCancelColor(getResources().getColor(R.color.pure_white)).build();
    }

    /**
     * Binds every view field by id. It must run before mapView.onCreate and before any other
     * method touches a view, because all those fields stay null until then.
     */
    private void initViews() {
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        liveButton = (TextView) findViewById(R.id.tv_btn_live);
        DrawerShadowHelper.applyRoundedDrawerShadow(this, contentLayout);
        iconView = (CircularImageView) findViewById(R.id.iv_zs_type);
        typeText = (TextView) findViewById(R.id.tv_choosetype);
        timeText = (TextView) findViewById(R.id.tv_choosetime);
        mapContainer = (MapContainer) findViewById(R.id.map_container);
        mapView = (MapView) findViewById(R.id.gdmapView);
        emptyLandLayout = (RelativeLayout) findViewById(R.id.rl_empty_land);
        landAddressView = (TextView) findViewById(R.id.tv_land_address);
        landNameView = (TextView) findViewById(R.id.tv_landname);
        landAreaView = (TextView) findViewById(R.id.tv_landarea);
        chooseLandView = (TextView) findViewById(R.id.tv_chooseland);
        emptyLandText = (TextView) findViewById(R.id.iv_tvemptyland);
        choosePhotoView = (TextView) findViewById(R.id.tv_choosephoto);
        emptyImageLayout = (RelativeLayout) findViewById(R.id.rl_empty_image);
        produceGrid = (GridView) findViewById(R.id.iv_gridview);
        produceNameInput = (EditText) findViewById(R.id.et_producename);
        scrollContent = (LinearLayout) findViewById(R.id.scroll);
        chooseFarmWorkButton = (TextView) findViewById(R.id.tv_btn_choosefarmwork);
        emptyFarmLayout = (RelativeLayout) findViewById(R.id.rl_empty_farm);
        farmWorkRecycler = (BetterGesturesRecyclerView) findViewById(R.id.rv_farmwork);
        // The farm-work list is set up with 1 as the helper argument, while the mj and mach lists
        // below use 3.
        RecyclerViewHelper.init(this, farmWorkRecycler, 1);
        leftEmptyLayout = (RelativeLayout) findViewById(R.id.tv_emtpy_left);
        rightEmptyLayout = (RelativeLayout) findViewById(R.id.tv_emtpy_right);
        leftImageView = (ImageView) findViewById(R.id.iv_left);
        rightImageView = (ImageView) findViewById(R.id.iv_right);
        leftLabelView = (TextView) findViewById(R.id.tv_left);
        mainImageView = (TZImageView) findViewById(R.id.iv_main_d);
        rightLabelView = (TextView) findViewById(R.id.tv_right);
        companyPhotoLayout = (RelativeLayout) findViewById(R.id.rl_companyphoto);
        companyPhotoEmptyView = (TextView) findViewById(R.id.tv_emtpy_lcompanyphoto);
        companyPhotoView = (ImageView) findViewById(R.id.iv_companyphoto);
        companyIntroInput = (EditText) findViewById(R.id.et_company);
        inputCountView = (TextView) findViewById(R.id.tv_inputnum);
        previewButton = (TextView) findViewById(R.id.tv_btn_yulan);
        chooseDeviceView = (TextView) findViewById(R.id.tv_choosedevice);
        phoneInput = (EditText) findViewById(R.id.et_phone);
        companyNameView = (TextView) findViewById(R.id.tv_companyname);
        // The company name is read from the User preferences under companyname, with an empty
        // string as the default. The preview sends it on as conmpanyname.
        companyNameView.setText((CharSequence) PreferencesUtils.get(this, "User", "companyname", ""));
        mjRecycler = (ScrollRecycleView2) findViewById(R.id.rv_mj);
        machRecycler = (ScrollRecycleView2) findViewById(R.id.rv_mach);
        RecyclerViewHelper.init(this, mjRecycler, 3);
        RecyclerViewHelper.init(this, machRecycler, 3);
        mjLayout = (RelativeLayout) findViewById(R.id.rl_mj);
        machLayout = (RelativeLayout) findViewById(R.id.rl_mach);
        mjTimeView = (TextView) findViewById(R.id.tv_mj_time);
        machTimeView = (TextView) findViewById(R.id.tv_mach_time);
        mjArrowView = (ImageView) findViewById(R.id.iv_mj_ight);
        machArrowView = (ImageView) findViewById(R.id.iv_mach_right);
        reportNumView = (TextView) findViewById(R.id.tv_report_num);
        reportLeftInput = (EditText) findViewById(R.id.et_reportleft);
        reportRightInput = (EditText) findViewById(R.id.et_reportright);
        tagOneView = (ImageView) findViewById(R.id.iv_tag_one);
        tagTwoView = (ImageView) findViewById(R.id.iv_tag_two);
        tagThreeView = (ImageView) findViewById(R.id.iv_tag_three);
        tagFourView = (ImageView) findViewById(R.id.iv_tag_four);
        tagFiveView = (ImageView) findViewById(R.id.iv_tag_five);
        closeLeftView = (ImageView) findViewById(R.id.iv_close_left);
        closeRightView = (ImageView) findViewById(R.id.iv_close_right);
        closeView = (ImageView) findViewById(R.id.iv_close);
        cameraTitleLayout = (RelativeLayout) findViewById(R.id.rl_title_camare);
        cameraPlayLayout = (RelativeLayout) findViewById(R.id.rl_camare_play);
        cameraImageView = (ImageView) findViewById(R.id.iv_camare);
        cameraTimeView = (TextView) findViewById(R.id.tv_camare_time);
        // Hands the scroll view to mapContainer so the embedded map and the page scroll can be
        // coordinated.
        mapContainer.setScrollView(scrollView);
    }

    /**
     * Opens the Matisse image-only gallery under request code 1. For field photos the limit is
     * what is left of six: with four photos already present, maxSelectable is 2.
     */
    private void pickFromAlbum() {
        SelectionCreator creator;
        GlideImageEngine engine;
        // Field photos allow up to six images, other targets a single one
        if (pickTarget == 0 && photos.size() >= 6) {
            return;
        }
        if (pickTarget == 0) {
            creator = Matisse.from(this).choose(MimeType.ofImage()).countable(true).maxSelectable(6 - photos.size())
                    .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size)).restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    .thumbnailScale(0.85F);
            engine = new GlideImageEngine();
        } else {
            creator = Matisse.from(this).choose(MimeType.ofImage()).countable(true).maxSelectable(1)
                    .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size)).restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    .thumbnailScale(0.85F);
            engine = new GlideImageEngine();
        }
        // Both branches use the same engine type and request code 1, so onActivityResult handles
        // album results the same way whatever the target.
        creator.imageEngine(engine).forResult(1);
    }

    private void takePhoto() {
        // Launches the system camera under request code 35 to write a full-size capture into a
        // file under photoDir.
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        new File(photoDir).mkdirs();
        // The path is kept in the static MyApplation.picPath. onActivityResult reads it back for
        // request 35, so it must not change between launch and result.
        MyApplation.picPath = photoDir + System.currentTimeMillis() + ".jpg";
        File file = new File(MyApplation.picPath);
        // From Android N the launch is left to CameraFileUtil; below that, the plain file URI goes
        // in the output extra. Both use request 35, so the result is handled the same way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            CameraFileUtil.startCamera(this, file, 35);
        } else {
            intent.putExtra("output", Uri.fromFile(file));
            startActivityForResult(intent, 35);
        }
    }

    /**
     * Resolves a file or content URI to a File by way of the MediaStore _data column. Any other
     * scheme returns null.
     */
    public static File getFileFromUri(Uri uri, Context context) {
        boolean isFile = "file".equals(uri.getScheme());
        String path = null;
        if (isFile) {
            // A file URI is decoded first. For example, an encoded path of /sdcard/a%20b.jpg
            // becomes /sdcard/a b.jpg before it is used as the query argument.
            String encodedPath = uri.getEncodedPath();
            if (encodedPath != null) {
                encodedPath = Uri.decode(encodedPath);
                ContentResolver contentResolver = context.getContentResolver();
                // Builds the selection (_data=?), with the decoded path bound to the placeholder.
                StringBuffer buffer = new StringBuffer().append("(").append("_data").append("=")
                        .append("?").append(")");
                Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{"_id", "_data"}, buffer.toString(), new String[]{encodedPath}, null);
                int id = 0;
                // The loop keeps the id and path of the last matching row. If no row matches,
                // encodedPath stays the decoded path, so a file URI still yields a File.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    id = cursor.getInt(cursor.getColumnIndex("_id"));
                    encodedPath = cursor.getString(cursor.getColumnIndex("_data"));
                    cursor.moveToNext();
                }
                cursor.close();
                if (id != 0) {
                    Uri.parse("content://media/external/images/media/" + id);
                }
            }
            if (encodedPath != null) {
                return new File(encodedPath);
            }
        } else if ("content".equals(uri.getScheme())) {
            String[] projection = {"_data"};
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            // For a content URI, the first row's _data value is used; if there are no rows, path,
            // which is null, is used, and the method returns null.
            String filePath = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow("_data")) : path;
            cursor.close();
            return filePath != null ? new File(filePath) : null;
        }
        return null;
    }

    /**
     * Package-level bridge into the private uploadPhoto, passing the tag through unchanged.
     */
    static void callUploadPhoto(FarmProduceReViewActivity activity, File file, String tag) {
        activity.uploadPhoto(file, tag);
    }

    /**
     * Package-level bridge into the private loadCameraData.
     */
    static void callLoadCameraData(FarmProduceReViewActivity activity, String machCode, int machType) {
        activity.loadCameraData(machCode, machType);
    }

    /**
     * Uploads the file as given, without compressing it; callers compress first. The string tag is
     * handed on to the callback along with the result.
     */
    private void uploadPhoto(File file, String tag) {
        // Shows the tpscz loading dialog before the single-file multipart upload starts.
        showLoadingDialog(getString(R.string.tpscz));
        showLoading();
        List<File> files = new ArrayList<>();
        files.add(file);
        new PhotoUploadPresenter(new ProducePhotoUploadCallback(this, tag)).uploadPhotoParts(MultipartUtil.toMultipartList(files));
    }

    private void loadCameraData(String machCode, int machType) {
        // machCode is given to the callback as well, so the callback knows which device the camera
        // data belongs to.
        new CamareWeatherPresenter(new ProduceCameraWeatherCallback(this, machCode)).loadCamareWeather(machCode, machType);
    }

    /**
     * Widens a bounds builder by each point, then animates the camera to fit them with a padding
     * of 15.
     */
    private void zoomToBounds(List<LatLng> points) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < points.size(); i++) {
            builder.include(points.get(i));
        }
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 15));
    }

    /**
     * Compresses each file with ImageFileUtil and sends them all in one multipart request. Unlike
     * uploadPhoto, its callback gets no tag.
     */
    private void uploadPhotos(List<File> files) {
        showLoadingDialog(getString(R.string.tpscz));
        showLoading();
        List<File> compressed = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            compressed.add(ImageFileUtil.compressImageFile(files.get(i), this));
        }
        new PhotoUploadPresenter(new ProducePhotosUploadCallback(this)).uploadPhotoParts(MultipartUtil.toMultipartList(compressed));
    }

    /**
     * Shows loading and asks for the live path of machCode. tv_btn_live passes cameraCode.
     */
    private void loadLivePath(String machCode) {
        showLoading();
        new LivePathPresenter(new ProduceLivePathCallback(this)).loadLivePath(machCode);
    }

    /**
     * Uses the device bean's mj value together with the farm id as text; the land event passes it
     * as "" + farmId, so farm 12 becomes "12".
     */
    final void loadMjWeather(String farmIdText) {
        new ZsMjWeatherPresenter(new ProduceMjWeatherCallback(this)).requestZsMjWeather(deviceBean.getMj(), farmIdText);
    }

    final void loadIotWeather(String machCode) {
        new ZsIotWeatherPresenter(new ProduceIotWeatherCallback(this)).requestZsIotWeather(machCode);
    }

    /**
     * Takes the land id as text and reports to ProduceLandPointsCallback.
     */
    final void loadLandPoints(String landIdText) {
        new LandPointsPresenter(new ProduceLandPointsCallback(this)).loadLandPoints(landIdText);
    }

    /**
     * showDeviceInfo calls this when the account has no IoT device.
     */
    public void loadMyLand() {
        new MyLandPresenter(new ProduceMyLandCallback(this)).loadMyLand();
    }

    /**
     * Dims the whole window. It is 0.5 while the photo popup is open, and onDismiss sets it back
     * to 1.0.
     */
    public void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = alpha;
        getWindow().setAttributes(attributes);
    }

    @Override
    public void onBackClicked() {
        // Lets the base class handle the back click first, then closes this screen.
        super.onBackClicked();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK is handled; cancelled or failed picks and photos are dropped.
        if (resultCode != RESULT_OK) {
            return;
        }
        // 1: album, 35: camera, 1020: farm work selection
        if (requestCode == 1) {
            List<File> files = new ArrayList<>();
            // Each returned gallery path becomes a File, and all of them go into a single batch
            // upload.
            for (int i = 0; i < Matisse.obtainPathResult(intent).size(); i++) {
                files.add(new File(Matisse.obtainPathResult(intent).get(i)));
            }
            uploadPhotos(files);
            // Only field photos (pickTarget 0) go on to reveal the grid; for the other slots the
            // upload alone is enough.
            if (pickTarget != 0) {
                return;
            }
        } else if (requestCode == 35) {
            // The camera capture at picPath is compressed before upload and sent with tag "2" for
            // the callback.
            uploadPhoto(ImageFileUtil.compressImageFile(new File(MyApplation.picPath), this), "2");
            if (pickTarget != 0) {
                return;
            }
        } else if (requestCode == 1020) {
            // The ids returned from ChooseFarmWorkActivity replace the list object, so the next
            // picker launch shows them as chosen.
            chosenFarmWorkIds = intent.getIntegerArrayListExtra("choose");
            return;
        } else {
            // photoPicker's own request codes are forwarded to it, since it runs its own camera
            // and album flow for pickTarget 1.
            switch (requestCode) {
                case PhotoPicker.REQUEST_CAMERA:
                case PhotoPicker.REQUEST_ALBUM:
                case PhotoPicker.REQUEST_ALBUM_MULTIPLE:
                    photoPicker.onActivityResult(requestCode, resultCode, intent);
                    return;
                default:
                    return;
            }
        }
        // Reached only for album or camera results when pickTarget is 0.
        produceGrid.setVisibility(View.VISIBLE);
        emptyImageLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The soft keyboard is hidden before any click is handled, so an open text field does not
        // cover popups or pickers.
        hideInput(view);
        switch (view.getId()) {
            case R.id.iv_close:
                // Removing the company photo clears its URL, which the preview sends as
                // companyjjphoto.
                companyPhotoEmptyView.setVisibility(View.VISIBLE);
                companyPhotoView.setVisibility(View.GONE);
                closeView.setVisibility(View.GONE);
                companyPhotoUrl = "";
                return;
            case R.id.iv_close_left:
                // Clearing the left report empties its URL, so the name-and-picture pairing check
                // in preview no longer applies to it.
                leftLabelView.setVisibility(View.VISIBLE);
                leftImageView.setVisibility(View.GONE);
                closeLeftView.setVisibility(View.GONE);
                reportLeftUrl = "";
                // The count text shows the one-report label if the other slot still has a URL, and
                // is empty otherwise.
                reportNumView.setText(TextUtils.isEmpty(reportRightUrl) ? "" : "1\u4efd");
                return;
            case R.id.iv_close_right:
                rightLabelView.setVisibility(View.VISIBLE);
                rightImageView.setVisibility(View.GONE);
                closeRightView.setVisibility(View.GONE);
                reportRightUrl = "";
                reportNumView.setText(TextUtils.isEmpty(reportLeftUrl) ? "" : "1\u4efd");
                return;
            case R.id.iv_main_d:
                // ClickThrottleUtil drops repeated taps on this view. The popup gets a voice URL
                // and text, both looked up with key 2 and the screen title literal; onCreate makes
                // this view visible only for visitors.
                if (!ClickThrottleUtil.isRepeatClick(R.id.iv_main_d)) {
                    String voiceUrl = getVoice2(2, "\u519c\u4ea7\u54c1\u8ffd\u6eaf");
                    String voiceText = getVoiceContent(2, "\u519c\u4ea7\u54c1\u8ffd\u6eaf");
                    new com.lxj.xpopup.XPopup.Builder(this).asCustom(new XiaoDContentPop(this, voiceUrl, voiceText)).show();
                }
                return;
            case R.id.iv_zs_type:
                // Slot 1 is the only one routed through photoPicker once the popup result arrives
                // as an EventBus string.
                pickTarget = 1;
                cameraPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                setBackgroundAlpha(0.5F);
                return;
            case R.id.rl_camare_play:
                // With no livePath yet, a toast is shown instead of starting VideoActivity.
                if (TextUtils.isEmpty(livePath)) {
                    ToastUtil.showToast(this, "\u8be5\u8bbe\u5907\u8fd8\u6ca1\u751f\u6210\u5b9e\u666f\u89c6\u9891\uff0c\u8bf7\u7b2c\u4e8c\u5929\u6765\u8bd5\u5427");
                    return;
                }
                startActivity(new Intent(this, VideoActivity.class).putExtra("from", "mp4").putExtra("livePath", livePath));
                return;
            case R.id.rl_companyphoto:
                pickTarget = 4;
                cameraPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                setBackgroundAlpha(0.5F);
                return;
            case R.id.rl_mach:
                // If the list is expanded (0) it collapses with a right arrow; otherwise it
                // expands with a down arrow.
                if (machCollapsed == 0) {
                    machCollapsed = 1;
                    machRecycler.setVisibility(View.GONE);
                    machArrowView.setImageResource(R.mipmap.icon_landchoose_right);
                    return;
                }
                machCollapsed = 0;
                machRecycler.setVisibility(View.VISIBLE);
                machArrowView.setImageResource(R.mipmap.icon_landchoose_down);
                return;
            case R.id.rl_mj:
                if (mjCollapsed == 0) {
                    mjCollapsed = 1;
                    mjRecycler.setVisibility(View.GONE);
                    mjArrowView.setImageResource(R.mipmap.icon_landchoose_right);
                    return;
                }
                mjCollapsed = 0;
                mjRecycler.setVisibility(View.VISIBLE);
                mjArrowView.setImageResource(R.mipmap.icon_landchoose_down);
                return;
            case R.id.tv_btn_choosefarmwork: {
                // Refuses to open the picker while typeText still equals its fixed literal, and
                // then while no land has been chosen. The picker needs landid and cropid.
                if (typeText.getText().toString().equals("\u70b9\u51fb\u9009\u62e9\u54c1\u79cd")) {
                    ToastUtil.showToast(this, "\u8bf7\u5148\u9009\u62e9\u54c1\u79cd\u4fe1\u606f");
                    return;
                }
                if (farmId == -1) {
                    ToastUtil.showToast(this, "\u8bf7\u5148\u9009\u62e9\u5730\u5757\u4fe1\u606f");
                    return;
                }
                Intent farmWorkIntent = new Intent(this, ChooseFarmWorkActivity.class);
                farmWorkIntent.putExtra("landid", landId);
                farmWorkIntent.putExtra("cropid", cropId);
                farmWorkIntent.putIntegerArrayListExtra("choose", chosenFarmWorkIds);
                // The chosen ids come back through onActivityResult under 1020, but the farm-work
                // list itself arrives through the List EventBus handler.
                startActivityForResult(farmWorkIntent, 1020);
                return;
            }
            case R.id.tv_btn_live:
                // cameraCode is not checked for null or empty before the request is made.
                loadLivePath(cameraCode);
                return;
            case R.id.tv_btn_yulan: {
                // The checks run in a fixed order and stop at the first failure with a toast:
                // product picture, name, type, harvest time, land, field photos, farm works,
                // company intro, phone, then report pairing.
                if (TextUtils.isEmpty(producePicUrl)) {
                    ToastUtil.showToast(this, "\u8bf7\u4e0a\u4f20\u4ea7\u54c1\u7167\u7247");
                    return;
                }
                if (TextUtils.isEmpty(produceNameInput.getText().toString())) {
                    ToastUtil.showToast(this, "\u8bf7\u586b\u5199\u4ea7\u54c1\u540d\u79f0");
                    return;
                }
                if (typeText.getText().toString().equals("\u70b9\u51fb\u9009\u62e9\u54c1\u79cd")) {
                    ToastUtil.showToast(this, "\u8bf7\u9009\u62e9\u54c1\u79cd\u4fe1\u606f");
                    return;
                }
                if (timeText.getText().toString().equals("\u9009\u62e9\u91c7\u6536\u65f6\u95f4")) {
                    ToastUtil.showToast(this, "\u8bf7\u9009\u62e9\u91c7\u6536\u65f6\u95f4");
                    return;
                }
                if (farmId == -1) {
                    ToastUtil.showToast(this, "\u8bf7\u9009\u62e9\u5730\u5757\u4fe1\u606f");
                    return;
                }
                if (photos.size() == 0) {
                    ToastUtil.showToast(this, "\u8bf7\u81f3\u5c11\u4e0a\u4f20\u4e00\u5f20\u7530\u95f4\u5b9e\u666f\u7167\u7247");
                    return;
                }
                if (farmWorks.size() == 0) {
                    ToastUtil.showToast(this, "\u8bf7\u81f3\u5c11\u9009\u62e9\u4e00\u4e2a\u519c\u4e8b\u4fe1\u606f\u4f5c\u4e3a\u751f\u957f\u8fc7\u7a0b");
                    return;
                }
                if (TextUtils.isEmpty(companyIntroInput.getText().toString())) {
                    ToastUtil.showToast(this, "\u8bf7\u586b\u5199\u516c\u53f8\u7b80\u4ecb");
                    return;
                }
                if (TextUtils.isEmpty(phoneInput.getText().toString())) {
                    ToastUtil.showToast(this, "\u8bf7\u586b\u5199\u8054\u7cfb\u7535\u8bdd");
                    return;
                }
                // Each test report needs both its picture and its name
                if (!TextUtils.isEmpty(reportLeftUrl) && TextUtils.isEmpty(reportLeftInput.getText().toString())) {
                    ToastUtil.showToast(this, "\u8bf7\u586b\u5199\u68c0\u6d4b\u62a5\u544a\u540d\u79f0");
                    return;
                }
                if (!TextUtils.isEmpty(reportLeftInput.getText().toString()) && TextUtils.isEmpty(reportLeftUrl)) {
                    ToastUtil.showToast(this, "\u8bf7\u4e0a\u4f20\u68c0\u6d4b\u62a5\u544a");
                    return;
                }
                if (!TextUtils.isEmpty(reportRightUrl) && TextUtils.isEmpty(reportRightInput.getText().toString())) {
                    ToastUtil.showToast(this, "\u8bf7\u586b\u5199\u68c0\u6d4b\u62a5\u544a\u540d\u79f0");
                    return;
                }
                if (!TextUtils.isEmpty(reportRightInput.getText().toString()) && TextUtils.isEmpty(reportRightUrl)) {
                    ToastUtil.showToast(this, "\u8bf7\u4e0a\u4f20\u68c0\u6d4b\u62a5\u544a");
                    return;
                }
                // Rebuilt from scratch on each preview, left before right, so it holds 0, 1 or 2
                // entries. With only the right report set, it holds one entry.
                reports.clear();
                if (!TextUtils.isEmpty(reportLeftUrl)) {
                    ZsReportBean bean = new ZsReportBean();
                    bean.setContent(reportLeftInput.getText().toString());
                    bean.setPicUrl(reportLeftUrl);
                    reports.add(bean);
                }
                if (!TextUtils.isEmpty(reportRightUrl)) {
                    ZsReportBean bean = new ZsReportBean();
                    bean.setContent(reportRightInput.getText().toString());
                    bean.setPicUrl(reportRightUrl);
                    reports.add(bean);
                }
                // Everything collected on this screen goes to the preview as extras; no request is
                // sent to a server from here.
                Intent intent = new Intent(this, YLFarmProduceReviewActivity.class);
                intent.putExtra("produceurl", producePicUrl);
                intent.putExtra("producename", produceNameInput.getText().toString());
                intent.putExtra("producetype", typeText.getText().toString());
                intent.putExtra("producetime", timeText.getText().toString());
                intent.putExtra("farmname", farmName);
                intent.putExtra("landname", landName);
                intent.putExtra("landarea", landAreaView.getText().toString());
                intent.putExtra("farmphoto", (Serializable) photos);
                intent.putExtra("farmworklist", (Serializable) farmWorks);
                intent.putExtra("zsReportBeans", (Serializable) reports);
                if (!TextUtils.isEmpty(reportLeftUrl)) {
                    intent.putExtra("companyleft", reportLeftUrl);
                }
                if (!TextUtils.isEmpty(reportRightUrl)) {
                    intent.putExtra("companyright", reportRightUrl);
                }
                // deviceBean is dereferenced here, so preview assumes the device request has
                // already finished.
                if (deviceBean.isIfIot()) {
                    intent.putExtra("choosemach", machIndex);
                }
                intent.putExtra("companyjj", companyIntroInput.getText().toString());
                intent.putExtra("companyphone", phoneInput.getText().toString());
                intent.putExtra("companyjjphoto", companyPhotoUrl);
                intent.putExtra("ivland", landImageUrl);
                intent.putExtra("conmpanyname", companyNameView.getText().toString());
                intent.putExtra("categoryName", categoryName);
                intent.putExtra("catalogName", catalogName);
                intent.putExtra("categoryId", cropId);
                intent.putExtra("catalogId", catalogId);
                // The same text is sent as both producetime and harvestingTime.
                intent.putExtra("harvestingTime", timeText.getText().toString());
                intent.putExtra("landId", landId);
                intent.putExtra("farmId", farmId);
                intent.putExtra("address", address);
                if (!TextUtils.isEmpty(liveVideoPath)) {
                    intent.putExtra("livePath", liveVideoPath);
                }
                intent.putExtra("coordinate", coordinate);
                intent.putExtra("pointlist", (Serializable) locations);
                intent.putIntegerArrayListExtra("processIds", processIds);
                startActivity(intent);
                return;
            }
            case R.id.tv_choosedevice:
                // With a single device or no IoT, deviceNames stays empty and the click does
                // nothing.
                if (deviceNames.size() == 0) {
                    return;
                }
                devicePicker.show();
                return;
            case R.id.tv_chooseland: {
                // The chosen land comes back as an EventBus land event, not as an activity result.
                Intent intent = new Intent(this, MyBaseLandActivity.class);
                intent.putExtra("from", "zhuisu");
                startActivity(intent);
                return;
            }
            case R.id.tv_choosephoto:
                // Slot 0 is the only slot that allows several album images and reveals the grid
                // afterwards.
                pickTarget = 0;
                cameraPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                setBackgroundAlpha(0.5F);
                return;
            case R.id.tv_choosetime:
                // The boolean array enables only year, month and day in the time picker.
                new TimePickerBuilder(this, new HarvestTimePickListener(this))
                        .setType(new boolean[]{true, true, true, false, false, false}).build().show();
                return;
            case R.id.tv_choosetype:
                // Ignored until the crop list has arrived and been filled in.
                if (cropTypes.size() == 0) {
                    return;
                }
                cropTypePicker.show();
                return;
            case R.id.tv_emtpy_left:
                // Left and right report slots are picked as single images; their upload callbacks
                // fill in the matching URL.
                pickTarget = 2;
                cameraPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                setBackgroundAlpha(0.5F);
                return;
            case R.id.tv_emtpy_right:
                pickTarget = 3;
                cameraPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                setBackgroundAlpha(0.5F);
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentLayout(R.layout.activity_farm_produce_re_view);
        // Guards against registering twice, which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        showTitle("\u519c\u4ea7\u54c1\u8ffd\u6eaf");
        initViews();
        mapView.onCreate(bundle);
        // The throttled help view is shown only to visitor accounts.
        if (isVisitor()) {
            mainImageView.setVisibility(View.VISIBLE);
        }
        initMap();
        cameraPopup = new PhotoPickPopup(this);
        initListeners();
        // Both requests start here, and their callbacks carry the flow on from this point.
        loadCrops();
        loadDevices();
        // The adapter is attached last, after the pickers and listeners exist.
        initPhotoAdapter();
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops EventBus from delivering to an activity that is being
        // destroyed.
        EventBus.getDefault().unregister(this);
        handler.removeMessages(1);
        // The MapView is driven by this activity's lifecycle calls, here and in onResume and
        // onPause.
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

    @Override
    public void onDismiss() {
        // Undoes the dimming applied when any of the photo slots opened the popup.
        setBackgroundAlpha(1.0F);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusLandBean bean) {
        MyApplation.getInstance().finishActivity(MyBaseLandActivity.class);
        // Choosing the same land again changes nothing, so the chosen farm works are kept.
        if (landId == bean.getLandId()) {
            return;
        }
        farmId = bean.getFarmId();
        landId = bean.getLandId();
        landImageUrl = bean.getImageUrl();
        // Points from the previous land are dropped before the image URL is checked.
        locations.clear();
        // A land with no image URL has no outline to draw, so the map is hidden and the area shows
        // "0".
        if (TextUtils.isEmpty(landImageUrl)) {
            mapView.setVisibility(View.GONE);
            emptyLandLayout.setVisibility(View.VISIBLE);
            emptyLandText.setText("\u6240\u9009\u5730\u5757\u8fd8\u6ca1\u5212\u5b9a\u5730\u5757\u8f6e\u5ed3\uff0c\u5148\u5728app\u5212\u5b9a\u5730\u5757\u5427\uff5e");
            landAreaView.setText("0");
        } else {
            mapView.setVisibility(View.VISIBLE);
            // locations now refers to the list from the event bean, and drawLandPolygon draws it
            // right away.
            locations = bean.getLocationBeans();
            drawLandPolygon();
            emptyLandLayout.setVisibility(View.GONE);
            landAreaView.setText(bean.getLandArea());
        }
        coordinate = bean.getCoordinate();
        landName = bean.getLandName();
        farmName = bean.getFarmName();
        landNameView.setText(landName);
        address = bean.getAddresss();
        landAddressView.setText(address);
        // Non-IoT accounts get their weather per farm; IoT accounts already loaded device data in
        // showDeviceInfo.
        if (!deviceBean.isIfIot()) {
            loadMjWeather("" + bean.getFarmId());
        }
        // A new land resets the farm-work display and clears the ids passed to the picker, so
        // works from the old land are not offered as chosen.
        emptyFarmLayout.setVisibility(View.VISIBLE);
        farmWorkRecycler.setVisibility(View.GONE);
        chosenFarmWorkIds.clear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String s) {
        String[] permissions;
        int requestCode;
        // Matched by suffix, so any string ending in takephoto or pickphoto triggers these paths,
        // and all other strings are ignored.
        if (s.endsWith("takephoto")) {
            if (PermissionUtils.hasPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")
                    && PermissionUtils.hasPermission(this, "android.permission.CAMERA")) {
                if (pickTarget == 1) {
                    photoPicker.takePhoto();
                    return;
                }
                takePhoto();
                return;
            }
            // Request codes 51 and 53 tell onRequestPermissionsResult which path to resume.
            permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
            requestCode = 51;
        } else {
            if (!s.endsWith("pickphoto")) {
                return;
            }
            if (PermissionUtils.hasPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                if (pickTarget == 1) {
                    photoPicker.pickPhoto();
                    return;
                }
                pickFromAlbum();
                return;
            }
            permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
            requestCode = 53;
        }
        PermissionUtils.requestPermissions(this, permissions, requestCode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(List<ZsChooseFarmWorkBean.DataBean> list) {
        farmWorks.clear();
        processIds.clear();
        for (int i = 0; i < list.size(); i++) {
            processIds.add(Integer.valueOf(list.get(i).getId()));
        }
        farmWorks.addAll(list);
        emptyFarmLayout.setVisibility(View.GONE);
        farmWorkRecycler.setVisibility(View.VISIBLE);
        // A new adapter is made each time, over the same farmWorks list object.
        FarmWorkAdapter3 adapter = new FarmWorkAdapter3(this, farmWorks, R.layout.item_choosefarmwork, "2");
        farmWorkRecycler.setAdapter(adapter);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean hasCamera = PermissionUtils.hasPermission(this, "android.permission.CAMERA");
        boolean hasStorage = PermissionUtils.hasPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        int messageId;
        if (requestCode != 51) {
            if (requestCode != 53) {
                return;
            }
            if (hasStorage) {
                if (pickTarget == 1) {
                    photoPicker.pickPhoto();
                    return;
                }
                pickFromAlbum();
                return;
            }
            messageId = R.string.yymydx;
        } else {
            if (hasCamera && hasStorage) {
                if (pickTarget == 1) {
                    photoPicker.takePhoto();
                    return;
                }
                takePhoto();
                return;
            }
            messageId = R.string.yymypzhdx;
        }
        // A denied permission only shows a toast; the pick is not retried.
        ToastUtil.showToast(this, getString(messageId));
    }
}
