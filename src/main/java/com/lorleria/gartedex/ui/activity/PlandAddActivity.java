/*
 * Shows a land plot's boundary as a filled polygon on a fixed satellite map, next to editable
 * plot-name and area fields, and submits them with a screenshot of the map. The intent extra
 * "from" chooses the starting state in readIntentData. Tapping the map opens GDPlandPointActivity
 * with pointList. Its result (request 101, result 100) replaces the points, redraws the polygon
 * and refills the area. Saving checks storage permission (request 51), validates the fields,
 * builds PointListUpdataBean JSON, captures the map to a PNG and uploads both. The back key and
 * back button go through checkExit, which asks for confirmation once anything has changed.
 */
package com.lorleria.gartedex.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.TileOverlayOptions;
import com.google.gson.Gson;
import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.SignOutView;
import com.lorleria.gartedex.mvp.model.LocationBean;
import com.lorleria.gartedex.mvp.model.PointListUpdataBean;
import com.lorleria.gartedex.mvp.model.SignOutBean;
import com.lorleria.gartedex.mvp.presenter.FileUploadPresenter;
import com.gartedex.utils.CoordinateTransform;
import com.gartedex.utils.MapTileUtils;
import com.gartedex.utils.PermissionUtils;
import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.widgets.CustomDialogBuilder;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * 地块添加/修改
 */
public class PlandAddActivity extends BaseActivity {

    private TextView farmNameView;
    private TextView saveView;
    private EditText areaEdit;
    private EditText planNameEdit;
    private MapView mapView;
    private RelativeLayout touchLayout;

    /**
     * Plot boundary as stored coordinates. Only drawing converts them to GCJ-02; submitPlan sends
     * them unchanged.
     */
    List<LocationBean> pointList = new ArrayList<>();
    /**
     * 1 keeps the area text given by the caller; 2 makes drawPolygon overwrite the area field with
     * the area computed from the points.
     */
    private int mode = 1;
    String farmId = "";
    private String landId = "";
    private String landAreas = "";
    /**
     * Starts at 1 and becomes 2 once GDPlandPointActivity returns edited points, so checkExit then
     * always prompts.
     */
    private int dataState = 1;
    private String farmName;
    private String planName;
    private AMap aMap;
    private float area;
    /**
     * Read only in the "first" branch, where it defaults to 0, and passed on only by the map-click
     * path.
     */
    int tag;
    String from;
    private TileOverlayOptions tileOverlayOptions;
    /**
     * Polygons added to the map, kept so that each redraw can remove the earlier ones.
     */
    private List<Polygon> polygons = new ArrayList<>();
    private PolygonOptions polygonOptions;      //多边形初始化

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Order matters: views must exist before mapView.onCreate, aMap must exist before
        // readIntentData may move the camera, pointList must be read before drawPolygon, and
        // bindListeners needs aMap.
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_pland_add);
        showTitle(getString(R.string.dkxx));
        showLoadingDialog(getString(R.string.dkscz));
        initViews();
        mapView.onCreate(savedInstanceState);
        initMap();
        readIntentData();
        // readIntentData dereferences "from", so the launching intent must carry it. The "empty"
        // case has no points to draw.
        if (!from.equals("empty")) {
            drawPolygon();
        }
        bindListeners();
    }

    private void checkStorageAndSubmit() {
        // Both read and write storage must already be granted to submit at once; otherwise the
        // answer arrives in onRequestPermissionsResult under code 51.
        boolean hasStorage = PermissionUtils.hasPermission(PlandAddActivity.this, WRITE_EXTERNAL_STORAGE) && PermissionUtils.hasPermission(PlandAddActivity.this, READ_EXTERNAL_STORAGE);
        if (!hasStorage) {
            PermissionUtils.requestPermissions(PlandAddActivity.this, new String[]{WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 51);
        } else {
            submitPlan();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean gotCameraPermission = PermissionUtils.hasPermission(PlandAddActivity.this, Manifest.permission.CAMERA);
        boolean gotStoragePermission = PermissionUtils.hasPermission(PlandAddActivity.this, WRITE_EXTERNAL_STORAGE);
        // The toast is shown only when storage is denied. Every other
        // result of request 51 goes on to submitPlan.
        if (requestCode == 51) {
            //判断必需权限：存储
            if (!gotStoragePermission) {
                ToastUtil.showToast(PlandAddActivity.this, getString(R.string.yymydx));
            } else {
                //权限申请结果回调
                submitPlan();
            }
        }
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        //使用aMap设置地图属性
        if (aMap == null) {
            aMap = mapView.getMap();
        }

        //设置logo位置
        aMap.getUiSettings().setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_RIGHT);
        // The negative bottom margin is passed to the SDK as given.
        aMap.getUiSettings().setLogoBottomMargin(-50);

        aMap.getUiSettings().setZoomControlsEnabled(false); // 不显示缩放控件
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        aMap.getUiSettings().setTiltGesturesEnabled(false);

        //设置地图模式（卫星地图）
        aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
        // Scroll and zoom gestures are off as well, so the map only displays. Editing points
        // happens through the click listener, which opens GDPlandPointActivity.
        aMap.getUiSettings().setScrollGesturesEnabled(false);
        aMap.getUiSettings().setZoomGesturesEnabled(false);

        //载入自定义图层
        tileOverlayOptions = MapTileUtils.getTileOverlayOptions();
        // The custom tile layer from MapTileUtils is drawn over the satellite base map.
        aMap.addTileOverlay(tileOverlayOptions);

    }

    /**
     * 移动镜头
     */
    private void moveCameraToLocation() {
        // MyApplation.latitude and longitude are strings. They must parse as decimals, or
        // Double.parseDouble throws before the camera moves to zoom level 18.
        LatLng locationLat = new LatLng(Double.parseDouble(MyApplation.latitude), Double.parseDouble(MyApplation.longitude));
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(locationLat, 18));
    }


    final void setAdjustResize() {
        // Called just before GDPlandPointActivity is started, so the window resizes for the
        // keyboard and opens with it hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /*
    * 注册监听
    * */
    private void bindListeners() {
        saveView.setOnClickListener(this);
        touchLayout.setOnClickListener(this);

        areaEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A decimal point typed as the very first character is rejected: the field is
                // cleared and a toast shows.
                if (s.toString().equals(".") && start == 0) {
                    areaEdit.setText("");
                    ToastUtil.showToast(PlandAddActivity.this, getString(R.string.srgscw));
                }
                Editable editable = areaEdit.getEditableText();
                String text = editable.toString();
                int dotIndex = text.indexOf(".");
                // With no dot (index -1), the number is capped at 8 characters by deleting the
                // ninth; for example "123456789" becomes "12345678". setText and delete re-enter
                // this watcher, so each pass trims one character.
                if (dotIndex <= 0) {
                    if (text.length() <= 8) {

                        return;
                    }
                    editable.delete(8, 9);
                    return;
                }

                // Once a dot sits after the first character, only the decimals are limited:
                // "12.345" has dot index 2 and 3 decimals, so index 5 is deleted, giving "12.34".
                // The integer part is then not capped.
                if (text.length() - dotIndex - 1 > 2) {
                    editable.delete(dotIndex + 3, dotIndex + 4);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        setInputFilters(planNameEdit);

        // Same launch as tapping touchLayout in onClick, except that this path also passes tag.
        // Either result comes back to onActivityResult with request 101.
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                setAdjustResize();
                Intent intent = new Intent(PlandAddActivity.this, GDPlandPointActivity.class);
                intent.putExtra("from", "second");
                intent.putExtra("farmId", farmId);
                intent.putExtra("area", areaEdit.getText().toString());
                intent.putExtra("pointlist", ((Serializable) pointList));
                intent.putExtra("tag", tag);
                startActivityForResult(intent, 101);
            }
        });
    }

    /**
     * 生成多边形
     */
    private void drawPolygon() {
        // Removes every polygon drawn so far from the map before the new one is added.
        if (polygons.size() != 0) {
            for (int i = 0; i < polygons.size(); i++) {
                Polygon polygon = polygons.get(i);
                polygon.remove();
            }
        }
        polygonOptions = new PolygonOptions();
        // Half-transparent orange fill (alpha 127 of 255) with no outline and a high zIndex.
        polygonOptions.strokeWidth(0.0f).zIndex(999).fillColor(Color.argb(127, 241, 145, 8));
        List<LatLng> points = new ArrayList<>();


        for (int i = 0; i < pointList.size(); i++) {
            // Each stored coordinate is converted to GCJ-02 for display; element 0 is used as
            // latitude and element 1 as longitude.
            double[] doubleTemp = CoordinateTransform.transformToGcj02(pointList.get(i).getLatitude(), pointList.get(i).getLongitude());
            LatLng latLng1 = new LatLng(doubleTemp[0], doubleTemp[1]);
            polygonOptions.add(latLng1);
            points.add(latLng1);
        }

        zoomToPoints(points);
        // The area comes back in square metres and is kept in the area field.
        area = AMapUtils.calculateArea(points);
        if (mode == 2) {
            // Square metres to mu (1 mu is 2000/3 m²), truncated rather than rounded: 1234 m²
            // gives 1.851, shown as "1.85".
            areaEdit.setText(Math.abs((int) (area * 3 / 2000)) + "." + String.format("%02d", Math.abs((int) ((area * 3 / 2000 - (int) (area * 3 / 2000)) * 100))));
        }
        polygons.add(aMap.addPolygon(polygonOptions));

    }

    /**
     * 初始化控件
     */
    private void initViews() {
        mapView = (MapView) findViewById(R.id.gdmapView);
        areaEdit = (EditText) findViewById(R.id.et_area_mu);
        saveView = (TextView) findViewById(R.id.iv_save);
        farmNameView = (TextView) findViewById(R.id.tv_jidi);

        planNameEdit = (EditText) findViewById(R.id.et_plandname);
        touchLayout = (RelativeLayout) findViewById(R.id.rl_mapview_ontouch);
        areaEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    private void readIntentData() {
        from = getIntent().getStringExtra("from");
        // "first" opens an existing plot with its saved area, name and points. "empty" has only
        // names. Any other value arrives with fresh points and mode 2.
        if (from.equals("first")) {

            farmId = getIntent().getStringExtra("farmId");
            landId = getIntent().getStringExtra("landId");
            farmName = getIntent().getStringExtra("farmName");
            planName = getIntent().getStringExtra("plandName");
            landAreas = getIntent().getStringExtra("landAreas");
            tag = getIntent().getIntExtra("tag", 0);
            areaEdit.setText(landAreas);
            planNameEdit.setText(planName);
            farmNameView.setText(farmName);
            // The passed list replaces the empty default, so drawPolygon and checkExit see the
            // saved boundary.
            pointList = (List<LocationBean>) getIntent().getSerializableExtra("pointlist");

        } else if (from.equals("empty")) {

            farmId = getIntent().getStringExtra("farmId");
            landId = getIntent().getStringExtra("landId");
            farmName = getIntent().getStringExtra("farmName");
            planName = getIntent().getStringExtra("plandName");
            farmNameView.setText(farmName);
            planNameEdit.setText(planName);
            // With no points to fit, the camera centres on the device location stored in
            // MyApplation.
            moveCameraToLocation();

        } else {
            pointList = (List<LocationBean>) getIntent().getSerializableExtra("pointlist");

            // With mode 2, drawPolygon fills the area field from the points. landId stays "", so
            // submitPlan sets no id.
            mode = 2;

            farmId = getIntent().getStringExtra("farmId");
            farmName = getIntent().getStringExtra("farmName");
            farmNameView.setText(farmName);
        }
    }

    private void submitPlan() {
        // Each early return below dismisses the loading dialog that was shown here.
        showLoading();
        if (TextUtils.isEmpty(areaEdit.getText().toString())) {
            ToastUtil.showToast(PlandAddActivity.this, getString(R.string.qsrdkmj));
            dismissLoading();
            return;
        }
        if (TextUtils.isEmpty(planNameEdit.getText().toString())) {
            ToastUtil.showToast(PlandAddActivity.this, getString(R.string.qsrdkmc));
            dismissLoading();
            return;
        }

        requestInfo("HDDK-TJ");
        PointListUpdataBean bean = new PointListUpdataBean();
        bean.setFarmId(farmId);
        // The bean's tag is always 2 and does not depend on the tag field.
        bean.setTag(2);
        // An id is sent only when the intent supplied a non-empty landId.
        if (!landId.equals("")) {
            bean.setId(landId);
        }
        bean.setLandAreas(areaEdit.getText().toString());

        List<PointListUpdataBean.LandCoordinatesBean> list = new ArrayList<>();
        // Raw pointList coordinates are sent, not the GCJ-02 values used for drawing.
        for (int i = 0; i < pointList.size(); i++) {
            PointListUpdataBean.LandCoordinatesBean landCoordinatesBean = new PointListUpdataBean.LandCoordinatesBean();
            LocationBean location = pointList.get(i);
            landCoordinatesBean.setLatitude(location.getLatitude());
            landCoordinatesBean.setLongitude(location.getLongitude());
            list.add(landCoordinatesBean);
        }
        bean.setName(planNameEdit.getText().toString());
        bean.setLandCoordinates(list);
        String jsonData = new Gson().toJson(bean);

        // The screenshot is taken asynchronously. Only the two-argument callback does anything,
        // and loading stays visible until it runs.
        aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap) {
            }

            @Override
            public void onMapScreenShot(Bitmap bitmap, int i) {
                // With no bitmap nothing is uploaded and the loading dialog is dismissed.
                if (bitmap == null) {
                    dismissLoading();
                    return;
                }
                try {
                    // Returns null when the export directory is missing and cannot be created.
                    File uploadFile = saveBitmapToFile(bitmap);
                    new FileUploadPresenter(new SignOutView() {
                        @Override
                        public void onCompleted() {
                            dismissLoading();
                        }

                        @Override
                        public void onSuccess(SignOutBean signOutBean) {
                            // Code 0 counts as success. The message pair is chosen by whether
                            // "from" is "second".
                            if (signOutBean.getCode() == 0) {
                                ToastUtil.showToast(PlandAddActivity.this, from.equals("second") ?
                                        getString(R.string.dktjcg) : getString(R.string.dkbccg));
                                // Listeners subscribed to the "refresh" string can reload before
                                // this screen closes.
                                EventBus.getDefault().post("refresh");
                                finish();
                            } else {
                                ToastUtil.showToast(PlandAddActivity.this, from.equals("second") ?
                                        getString(R.string.dktjsb) : getString(R.string.dkbcsb));
                            }
                        }

                        @Override
                        public void onError(String e) {
                            ToastUtil.showToast(PlandAddActivity.this, e);
                            dismissLoading();
                        }
                    }).uploadFile(jsonData, uploadFile);

                } catch (IOException e) {
                    e.printStackTrace();
                    dismissLoading();
                }


            }
        });

    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        // Runs after the base handling, so leaving goes through the same change check as the back
        // key.
        checkExit();
    }

    /**
     * With no points it closes without asking, whatever the text fields hold.
     */
    private void checkExit() {
        //判断有没有修改

        if (pointList.size() == 0) {
            finish();
        } else {
            if (from.equals("first")) {
                // For an existing plot it closes silently only if the area, farm name and plot
                // name match the values from the intent and no edited points have come back
                // (dataState 1).
                if (landAreas.equals(areaEdit.getText().toString())
                        && dataState == 1
                        && farmName.equals(farmNameView.getText().toString())
                        && planName.equals(planNameEdit.getText().toString())
                        && !from.equals("second")
                        ) {
                    finish();
                } else {
                    showExitDialog();
                }
            } else {
                // Any other start state that has points always prompts.
                showExitDialog();
            }
        }

    }


    private void showExitDialog() {
        CustomDialogBuilder builder = new CustomDialogBuilder(PlandAddActivity.this);
        builder.setContent(getString(R.string.tjdxxwbc));
        builder.setSureText(getString(R.string.qr));
        builder.setCancelText(getString(R.string.qx));
        // Confirming closes without saving; cancelling only dismisses the dialog and keeps the
        // screen open.
        builder.setPositiveListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setNegativeListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_save:
                // Saving goes through the permission check first; submitPlan may then run directly
                // or after the permission result.
                checkStorageAndSubmit();
                break;
            case R.id.rl_mapview_ontouch:
                setAdjustResize();
                Intent intent = new Intent(PlandAddActivity.this, GDPlandPointActivity.class);
                intent.putExtra("from", "second");
                intent.putExtra("farmId", farmId);
                intent.putExtra("area", areaEdit.getText().toString());
                // Unlike the map-click path, no tag extra is passed here.
                intent.putExtra("pointlist", (Serializable) pointList);
                startActivityForResult(intent, 101);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 from request 101 applies edited points; any other result leaves the
        // plot unchanged.
        if (resultCode == 100 && requestCode == 101) {
            mode = 2;
            // The mode 2 and dataState 2 flags make later exits prompt.
            dataState = 2;

            // With result 100, data is assumed to carry the new "pointlist".
            pointList = (List<LocationBean>) data.getSerializableExtra("pointlist");
            if (polygons.size() != 0) {
                for (int i = 0; i < polygons.size(); i++) {
                    Polygon polygon = polygons.get(i);
                    polygon.remove();
                }
            }
            polygonOptions = new PolygonOptions();
            polygonOptions.strokeWidth(0.0f).zIndex(999).fillColor(Color.argb(127, 241, 145, 8));
            List<LatLng> points = new ArrayList<>();


            for (int i = 0; i < pointList.size(); i++) {
                double[] doubleTemp = CoordinateTransform.transformToGcj02(pointList.get(i).getLatitude(), pointList.get(i).getLongitude());
                LatLng latLng1 = new LatLng(doubleTemp[0], doubleTemp[1]);
                polygonOptions.add(latLng1);
                points.add(latLng1);
            }

            zoomToPoints(points);
            float areaG = AMapUtils.calculateArea(points);
            // Same square-metre-to-mu conversion as in drawPolygon, but always applied, because
            // the points have just been edited. For example, 2000 m² gives 3.0, which is shown as
            // "3.00".
            areaEdit.setText(Math.abs((int) (areaG * 3 / 2000)) + "." + String.format("%02d", Math.abs((int) ((areaG * 3 / 2000 - (int) (areaG * 3 / 2000)) * 100))));
            polygons.add(aMap.addPolygon(polygonOptions));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Runs the exit check on back key down and consumes the key.
            checkExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // MapView needs each activity lifecycle call forwarded to it, including onCreate in
        // onCreate and onSaveInstanceState below.
        mapView.onDestroy();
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
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //地图执行生命周期
        mapView.onSaveInstanceState(outState);
    }

    private File saveBitmapToFile(Bitmap bitmap) throws IOException {
        //为这个文件起一个名字
        String fileName = "map-export-image" + System.currentTimeMillis() + ".png";
        //sd卡位置
        File fileURl = Environment.getExternalStorageDirectory();
        //要保存图片的路径
        File file = new File(fileURl.getAbsolutePath() + "/ArcGISExport/");
        //目录不存在的情况下，创建目录
        if (!file.exists() && !file.mkdirs()) {
            //此处应该进行一个提示，告诉用户文件没权限
        } else {
            file = new File(file, fileName);
            //创建文件输出流
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            //将数据刷出到sd卡上
            fileOutputStream.flush();
            //最后关闭流
            fileOutputStream.close();
            return file;
        }
        return null;
    }

    private void setInputFilters(EditText editText) {
        InputFilter spaceFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Drops an insertion whose source equals a single space. Returning null keeps any
                // other input as typed.
                if (source.equals(" ")) {
                    return "";
                }
                return null;
            }
        };
        // The plot name is capped at 10 characters as well.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10), spaceFilter});
    }

    /**
     * 比例尺自适应全部多边形
     *
     * @param graphics
     */
    private void zoomToPoints(List<LatLng> graphics) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < graphics.size(); i++) {
            LatLng latLng = graphics.get(i);
            builder.include(latLng);
        }
        // Bounds span every point passed in, so the whole polygon fits on screen.
        LatLngBounds bounds = builder.build();
        //最后一个参数为地图四周的填充的距离，单位为像素
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 15);
        aMap.animateCamera(cu);
    }

}
