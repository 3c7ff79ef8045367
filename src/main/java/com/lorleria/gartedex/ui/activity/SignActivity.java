/*
 * Shows a satellite map on which a worker signs in or out at a farm base, and draws the base's
 * land plots and the workers now online. onCreate binds the views and reads the "from" extra, then
 * fetches the sign status and sets up the map. One second later, handler message 1 starts a chain
 * of loads: loadBaseLands, then loadOnlineUsers (which posts message 24 to draw users), then
 * loadFarmLands, then drawFarmLands and showGuide. The handler is the shared hub for clock ticks,
 * camera moves and starting or stopping UploadPointService. Signing out first uploads stored track
 * points, then calls signOut. EventBus events for a base switch or an automatic sign-out clear the
 * overlays and reload from loadOnlineUsers.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Text;
import com.amap.api.maps.model.TextOptions;
import com.amap.api.maps.model.TileOverlayOptions;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.db.DBPointBean;
import com.lorleria.gartedex.mvp.callback.BaseLandView;
import com.lorleria.gartedex.mvp.callback.FarmAllLandView;
import com.lorleria.gartedex.mvp.callback.OnlineView;
import com.lorleria.gartedex.mvp.callback.SignInCallback;
import com.lorleria.gartedex.mvp.callback.SignOutLogCallback;
import com.lorleria.gartedex.mvp.callback.SignOutRecordCallback;
import com.lorleria.gartedex.mvp.callback.StatusCallback;
import com.lorleria.gartedex.mvp.model.BaseLandBean;
import com.lorleria.gartedex.mvp.model.EventBusNameIdBean;
import com.lorleria.gartedex.mvp.model.FarmAllLandBean;
import com.lorleria.gartedex.mvp.model.OnlineBean;
import com.lorleria.gartedex.mvp.model.PointUpdateBean;
import com.lorleria.gartedex.mvp.model.SignIn;
import com.lorleria.gartedex.mvp.model.SignInBean;
import com.lorleria.gartedex.mvp.model.SignOut;
import com.lorleria.gartedex.mvp.model.SignOutBean;
import com.lorleria.gartedex.mvp.model.StatusBean;
import com.lorleria.gartedex.mvp.model.UpdataPointBean;
import com.lorleria.gartedex.mvp.presenter.BaseLandPresenter;
import com.lorleria.gartedex.mvp.presenter.DeviceManagePresenter;
import com.lorleria.gartedex.mvp.presenter.FarmAllLandPresenter;
import com.lorleria.gartedex.mvp.presenter.OnlinePresenter;
import com.lorleria.gartedex.mvp.presenter.SignInPresenter;
import com.lorleria.gartedex.mvp.presenter.SignOutPresenter3;
import com.lorleria.gartedex.mvp.presenter.StatusPresenter;
import com.lorleria.gartedex.service.UploadPointService;
import com.lorleria.gartedex.ui.pop.SignLandPopup;
import com.lorleria.gartedex.ui.pop.XiaoDContentPop;
import com.gartedex.utils.ClickThrottleUtil;
import com.gartedex.utils.CoordinateTransform;
import com.gartedex.utils.DateUtil;
import com.gartedex.utils.MapTileUtils;
import com.gartedex.utils.PreferencesUtils;
import com.gartedex.utils.StatusBarUtil;
import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.widgets.TZImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

/**
 * Holds the map overlays, the sign state and the chosen base; it is an EventBus subscriber from
 * onCreate until onDestroy.
 */
public class SignActivity extends BaseActivity {


    /**
     * Position of the first online user, set by drawOnlineUsers only when the screen was not
     * opened from "首页"; the land button centers on it whenever anyone is online.
     */
    private LatLng firstLatLng;

    /**
     * Routes clicks by view id; bindListeners attaches this activity as the listener, and message
     * 102 reaches the land case through performClick.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_location:
                moveToCurrentLocation();
                break;

            // With users online, the camera goes to the first user's position. Otherwise
            // useDefaultCenter, which is true when the first plot had too few points for a
            // polygon, falls back to the device location; when it is false, the camera fits the
            // first plot's outline.
            case R.id.iv_location_land:
                if (useDefaultCenter) {
                    if (onlineUsers.size() != 0) {
                        moveCameraTo(firstLatLng);
                    } else {
                        moveToCurrentLocation();
                    }
                } else {
                    if (onlineUsers.size() != 0) {
                        moveCameraTo(firstLatLng);
                    } else if (onlineUsers.size() == 0) {
                        // landBoundsPoints stays null until drawFarmLands has drawn a first plot
                        // while no one was online, so taps before that do nothing.
                        if (landBoundsPoints == null)
                            return;
                        zoomToBounds(landBoundsPoints);
                    }
                }
                break;

            // Cycles through workerPositions, moving the index forward and wrapping to 0 after the
            // last entry. For example, with 3 positions and index 2, the next tap shows position
            // 0. Because the index starts at 0 and advances before use, the first tap shows
            // position 1.
            case R.id.iv_location_worker:
                if (workerPositions.size() < 1) {
                    return;
                } else {
                    if (workerIndex < (workerPositions.size() - 1)) {
                        workerIndex = workerIndex + 1;
                    } else {
                        workerIndex = 0;
                    }
                    LatLng latLng = workerPositions.get(workerIndex);
                    moveCameraTo(latLng);
                }
                break;

            // Zoom in is capped at 19: the level is raised, and if it passes 19 it is rolled back
            // and the camera is not moved (19 → 20 → 19). Zoom out below works the same way with a
            // floor of 13.
            case R.id.ll_add:
                zoomLevel++;
                if (zoomLevel > 19) {
                    zoomLevel--;
                } else {
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(zoomLevel));
                }
                break;

            case R.id.ll_delete:
                zoomLevel--;
                if (zoomLevel < 13) {
                    zoomLevel++;
                } else {
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(zoomLevel));
                }
                break;

            case R.id.ll_online:
                startActivity(new Intent(SignActivity.this, SignInToatlActivity.class).putExtra("farmid", farmId));
                break;

            case R.id.rl_sign_status:
                // Needs the app-level latitude and longitude strings. Taps are ignored while
                // signState is still null, that is, before fetchSignStatus has answered. State "1"
                // signs in; any other state uploads stored track points and then signs out.
                if (!TextUtils.isEmpty(MyApplation.latitude) && !TextUtils.isEmpty(MyApplation.longitude)) {
                    if (signState == null)
                        break;
                    if (signState.equals("1")) {
                        showLoadingDialog(getString(R.string.qdz));
                        showLoading();
                        signIn();
                    } else {
                        showLoadingDialog(getString(R.string.qtz));
                        showLoading();
                        uploadPoints();
                    }
                } else {
                    ToastUtil.showToast(this, "定位信息错误！");
                }
                break;

            case R.id.iv_main_d:
                // ClickThrottleUtil drops rapid repeat taps on the same id; the popup gets the
                // voice URL and text that the base class provides for "签到".
                if (!ClickThrottleUtil.isRepeatClick(R.id.iv_main_d)){
                    String voiceUrl = SignActivity.this.getVoice2(0, "签到");
                    String voiceText = SignActivity.this.getVoiceContent(0, "签到");
                    XPopup.Builder builder = new XPopup.Builder(SignActivity.this);
                    builder.asCustom(new XiaoDContentPop(SignActivity.this, voiceUrl, voiceText)).show();
                }
                break;

            default:
                break;
        }
    }

    private LinearLayout llAddDelete;
    private LinearLayout llLocation;
    private RelativeLayout llOnline;
    private ImageView ivLocationWorker;


    ImageView ivLocationLand;
    RelativeLayout titleLayout;
    RelativeLayout signStatusLayout;
    ImageView arrowImage;
    private ImageView locationImage;
    private LinearLayout zoomInLayout, zoomOutLayout;
    private MapView mapView;
    /**
     * Set once in initMap from mapView; every overlay and camera call goes through it.
     */
    AMap aMap;
    private TileOverlayOptions tileOverlayOptions;
    private SignLandPopup landPopup;
    /**
     * Entries for the title dropdown; loadBaseLands may insert a made-up first entry named by
     * R.string.syjd that has no id.
     */
    List<BaseLandBean.DataBean> landList;
    TextView signTimeText;
    TextView onlineNumText;
    /**
     * "1" means not signed in; signIn sets "2", and fetchSignStatus otherwise copies the server's
     * stu value. onDestroy posts it on EventBus.
     */
    String signState;
    TextView signStatusText;
    String farmName;//农场默认值
    /**
     * Plots of the current farmId, rebuilt as a new list on each loadFarmLands call.
     */
    List<FarmAllLandBean.DataBean> farmLandList;
    private TZImageView ivMainD;//小D画像

    /**
     * Runs on the main thread, so the clock thread and the network callbacks post here to touch
     * views. Codes: 1 loads bases, 2 refreshes the clock, 101 centers on the device, 102 replays
     * the land button, 22 and 23 start and stop the point upload service, 24 draws online users.
     * onDestroy removes every one of these codes.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://访问基地列表

                    loadBaseLands();
                    break;

                case 2:

                    // Each tick formats the current wall-clock time as HH:mm:ss, e.g. 14:05:09.
                    SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
                    Date curDate = new Date(System.currentTimeMillis());
                    String time = formatter.format(curDate);
                    signTimeText.setText(time);
                    break;

                case 101:
                    moveToCurrentLocation();
                    break;

                case 102:
                    // performClick sends this through onClick, so the land button's camera rules
                    // also decide the automatic centering.
                    ivLocationLand.performClick();
                    break;

                case 22:
                    Intent intent = new Intent(SignActivity.this, UploadPointService.class);
                    // Passes the current sign id to the upload service as a String extra named
                    // "id".
                    intent.putExtra("id", MyApplation.signId + "");
                    SignActivity.this.startService(intent);
                    break;

                case 23:
                    Intent intent1 = new Intent(SignActivity.this, UploadPointService.class);
                    SignActivity.this.stopService(intent1);
                    break;

                case 24:
                    drawOnlineUsers();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * The zoom buttons keep this between 13 and 19; moveCameraTo and moveToCurrentLocation reuse
     * it, so a chosen zoom persists across camera jumps.
     */
    private int zoomLevel = 17;//地图的缩放等级
    /**
     * An empty string stands for the all-bases entry; signIn refuses to run with it.
     */
    String farmId = "";
    /**
     * Filled by loadOnlineUsers and read by drawOnlineUsers and the land button.
     */
    List<OnlineBean.DataBean.UsersBean> onlineUsers = new ArrayList<>();

    String fromPage = "";

    /*移动地点图标*/
    private boolean useDefaultCenter = false;
    /**
     * useDefaultCenter (above) becomes true when the first plot has two or fewer points.
     * resumedFromRecord is set when the record screen is opened, so that onResume re-centers
     * through message 102 on return.
     */
    private boolean resumedFromRecord = false;
    /**
     * GCJ-02 positions cycled by the worker button; drawOnlineUsers rebuilds the list, and a
     * successful sign-in appends the worker's own position.
     */
    List<LatLng> workerPositions = new ArrayList<>();//当前在线人员

    private int workerIndex = 0;

    private PolygonOptions polygonOptions;
    /**
     * Ten fill colors at alpha 127 (half transparent); plot i uses color i % 10, so the 11th plot
     * reuses the first color.
     */
    private Integer[] polygonColors = new Integer[]{Color.argb(127, 241, 145, 8),
            Color.argb(127, 59, 102, 233),
            Color.argb(127, 19, 184, 199),
            Color.argb(127, 30, 232, 149),
            Color.argb(127, 226, 37, 18),
            Color.argb(127, 112, 20, 216),
            Color.argb(127, 214, 203, 26),
            Color.argb(127, 5, 71, 36),
            Color.argb(127, 94, 57, 5),
            Color.argb(127, 4, 35, 87)};
    /**
     * Drawn plot overlays, kept so the next draw or a base switch can remove them from the map.
     */
    private List<Polygon> landPolygons = new ArrayList<Polygon>();
    private List<Text> landLabels = new ArrayList<Text>();
    /**
     * Online-user labels and markers, removed on a base switch, on sign-out and on automatic
     * sign-out before users are reloaded.
     */
    List<Text> onlineLabels = new ArrayList<Text>();
    List<Marker> onlineMarkers = new ArrayList<Marker>();

    /**
     * Used only when opened from "人员管理": onDestroy submits the difference between these two times,
     * in seconds.
     */
    private long startTimeMillis;
    private long endTimeMillis;

    /**
     * Asks the server for the current sign state and sets the button to match: stu "1" clears
     * isSign and stops the upload service, while any other value stores the open sign id. Both
     * success paths start the clock thread; on failure the clock does not run.
     */
    private void fetchSignStatus() {
        new StatusPresenter(new StatusCallback() {
            @Override
            public void onLoaded(StatusBean statusBean) {
                // Appending "" turns the numeric stu into a String so the comparisons with "1" and
                // the EventBus post can use it.
                signState = statusBean.getData().getStu() + "";
                if (signState.equals("1")) {//未签到
                    MyApplation.isSign = false;
                    signStatusText.setText(SignActivity.this.getString(R.string.qiandao));
                    signStatusLayout.setBackgroundResource(R.mipmap.icon_sign);

                    Intent intent1 = new Intent(SignActivity.this, UploadPointService.class);
                    SignActivity.this.stopService(intent1);
                } else {
                    MyApplation.getInstance();
                    MyApplation.signId = statusBean.getData().getId();
                    signStatusText.setText(SignActivity.this.getString(R.string.qiantui));
                    MyApplation.isSign = true;
                    signStatusLayout.setBackgroundResource(R.mipmap.icon_sign_back);
                }

                startClockThread();
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtil.showToast(SignActivity.this, errorMsg);
            }
        }).fetchStatus();

    }

    /**
     * Runs through message 24. Each user's coordinates are converted to GCJ-02, then a marker
     * built from an inflated layout and a white name label are added at that point, both centered
     * by the 0.5 anchors. Callers remove the previous markers and labels before a reload triggers
     * this.
     */
    public void drawOnlineUsers() {
        workerPositions.clear();
        for (int i = 0; i < onlineUsers.size(); ++i) {
            double[] pos = CoordinateTransform.transformToGcj02(onlineUsers.get(i).getLatitude(), onlineUsers.get(i).getLongitude());
            LatLng position = new LatLng(pos[0], pos[1]);
            View markerView = getLayoutInflater().inflate(R.layout.map_draw_marker_online, null);
            Marker marker = aMap.addMarker(new MarkerOptions().position(position)
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromView(markerView)));
            onlineMarkers.add(marker);

            TextOptions textOptions = new TextOptions();
            textOptions.fontColor(getResources().getColor(R.color.pure_white));
            textOptions.fontSize(30);
            textOptions.text(onlineUsers.get(i).getName() + "");
            textOptions.position(position);
            textOptions.backgroundColor(getResources().getColor(R.color.nocolor));
            Text text = aMap.addText(textOptions);
            onlineLabels.add(text);

            workerPositions.add(position);

            // Only the first user becomes the land button's target, and only when the screen was
            // not opened from "首页".
            if (i == 0 && !fromPage.equals("首页")) {
                firstLatLng = position;
            }
        }
    }

    /**
     * Called from loadOnlineUsers' success, so onlineUsers is already filled when drawFarmLands
     * decides where the camera goes. onCompleted closes the loading dialog.
     */
    final void loadFarmLands() {
        farmLandList = new ArrayList<>();
        new FarmAllLandPresenter(new FarmAllLandView() {
            @Override
            public void onCompleted() {
                dismissLoading();
            }

            @Override
            public void onSuccess(FarmAllLandBean data) {
                farmLandList.addAll(data.getData());
                drawFarmLands();
                // The guide comes after the plots are drawn, so its highlight appears over the
                // finished map.
                showGuide();
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtil.showToast(SignActivity.this, errorMsg);
                dismissLoading();
            }
        }).load(farmId);
    }

    /**
     * NewbieGuide shows the page under the label "signtotal", limited by setShowCounts(1). It
     * highlights the online panel, and tv_btn is the dismiss button because tapping elsewhere is
     * disabled.
     */
    final void showGuide() {
        NewbieGuide.with(this).setLabel("signtotal")
                .setShowCounts(1)
                .addGuidePage(GuidePage.newInstance().setLayoutRes(R.layout.view_guid_signtotal, new int[]{R.id.tv_btn}).setEverywhereCancelable(false)
                        .addHighLight(llOnline))
                .build()
                .show();
    }

    /**
     * An empty plot list only shows a toast and returns, so the earlier overlays stay on the map.
     * Otherwise the old polygons and labels are removed and each plot is redrawn.
     */
    final void drawFarmLands() {
        if (farmLandList.size() == 0) {
            ToastUtil.showToast(this, getString(R.string.dqjdxwdkxx));
            return;
        }
        if (landPolygons.size() != 0) {
            for (int i = 0; i < landPolygons.size(); ++i) {
                landPolygons.get(i).remove();
            }
        }

        if (landLabels.size() != 0) {
            for (int i = 0; i < landLabels.size(); ++i) {
                landLabels.get(i).remove();
            }
        }

        for (int i = 0; i < farmLandList.size(); ++i) {
            List<FarmAllLandBean.DataBean.LandCoordinatesBean> bound = farmLandList.get(i).getLandCoordinates();
            // A polygon needs at least three vertices, so plots with two points or fewer get no
            // polygon or label.
            if (bound.size() > 2) {
                polygonOptions = new PolygonOptions();
                // Zero stroke draws no outline, and zIndex 999 keeps the fill above the tile
                // overlay that initMap adds.
                polygonOptions.strokeWidth(0)
                        .zIndex(999)
                        .fillColor(polygonColors[i % polygonColors.length]);
                List<LatLng> latLngList = new ArrayList<LatLng>();
                for (int j = 0; j < bound.size(); ++j) {
                    // Stored coordinates go through CoordinateTransform to GCJ-02, the datum AMap
                    // draws in, before they are used as vertices.
                    double[] pos = CoordinateTransform.transformToGcj02(bound.get(j).getLatitude(), bound.get(j).getLongitude());
                    LatLng position = new LatLng(pos[0], pos[1]);
                    polygonOptions.add(position);
                    latLngList.add(position);
                }

                Polygon polygon = aMap.addPolygon(polygonOptions);
                landPolygons.add(polygon);

                // The label sits at the plot's spherical centroid rather than at its first vertex.
                LatLng location = calculateCenter(latLngList);

                TextOptions textOptions = new TextOptions();
                textOptions.fontColor(getResources().getColor(R.color.text_sign_land));
                textOptions.fontSize(30);
                textOptions.text(farmLandList.get(i).getName());
                textOptions.position(location);
                textOptions.backgroundColor(getResources().getColor(R.color.nocolor));
                Text text = aMap.addText(textOptions);
                landLabels.add(text);

                // Only the first plot sets the default camera target. If the screen was not opened
                // from "首页" and no one is online, its outline is kept for zoomToBounds.
                if (i == 0) {
                    if (!fromPage.equals("首页")) {
                        if (onlineUsers.size() == 0) {
                            landBoundsPoints = new ArrayList<>();
                            landBoundsPoints.addAll(latLngList);
                            useDefaultCenter = false;
                        }
                    }
                }
            } else {
                // The first plot was too small to draw, so the land button falls back to the
                // device location.
                if (i == 0) {
                    if (!fromPage.equals("首页")) {
                        useDefaultCenter = true;
                    }
                }
            }
        }

        // After drawing, message 102 replays the land button so the camera settles on users or the
        // first plot.
        if (!fromPage.equals("首页")) {
            Message msg = Message.obtain();
            msg.what = 102;
            handler.sendMessage(msg);
        }

    }

    /**
     * The logo goes to the bottom right with a margin of -50. Zoom controls, rotation and tilt are
     * turned off, so the only zoom changes come from the ll_add and ll_delete buttons and pinch. A
     * satellite base map is shown with the MapTileUtils tile overlay on top.
     */
    private void initMap() {
        // 初始化地图
        if (aMap == null) {
            aMap = mapView.getMap();
        }

        // 设置Logo在右下角
        aMap.getUiSettings().setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_RIGHT);
        aMap.getUiSettings().setLogoBottomMargin(-50);
        // 隐藏缩放按钮
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // 禁止地图旋转
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        // 禁止倾斜手势
        aMap.getUiSettings().setTiltGesturesEnabled(false);

        // 设置地图类型
        aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
        // 添加地图图层
        tileOverlayOptions = MapTileUtils.getTileOverlayOptions();
        aMap.addTileOverlay(tileOverlayOptions);
    }

    /**
     * The app-level strings must hold decimal numbers: Double.parseDouble throws on empty or
     * non-numeric text.
     */
    final void moveToCurrentLocation() {
        double latitude = Double.parseDouble(MyApplation.latitude);
        double longitude = Double.parseDouble(MyApplation.longitude);
        LatLng location = new LatLng(latitude, longitude);
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, zoomLevel));
    }

    /**
     * Requests bases with today's date as both the start and the end. With zero bases it shows a
     * toast and stops, and with one base that base is selected. With several, opening from "首页"
     * selects the first; otherwise an all-bases entry is put at position 0 and farmId is set to
     * "", so users and plots for every base are loaded. The chain then continues in
     * loadOnlineUsers.
     */
    final void loadBaseLands() {
        landList = new ArrayList<>();
        new BaseLandPresenter(new BaseLandView() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onSuccess(BaseLandBean data) {
                if (data.getData().size() == 0) {
                    ToastUtil.showToast(SignActivity.this, SignActivity.this.getString(R.string.zwjdxx));
                    dismissLoading();
                    return;
                }
                landList.addAll(data.getData());
                if (data.getData().size() == 1) {
                    farmName = data.getData().get(0).getName();
                    showTitle(farmName);
                    farmId = data.getData().get(0).getId() + "";
                } else {
                    if (fromPage.equals("首页")) {
                        farmName = data.getData().get(0).getName();
                        showTitle(farmName);
                        farmId = data.getData().get(0).getId() + "";
                    } else {
                        BaseLandBean.DataBean dataBean = new BaseLandBean.DataBean();
                        dataBean.setName(getString(R.string.syjd));
                        landList.add(0, dataBean);
                        farmName = SignActivity.this.getString(R.string.syjd);
                        showTitle(farmName);
                        farmId = "";
                    }
                }

                loadOnlineUsers();
                // The title dropdown is enabled only with two or more real bases. This is also the
                // only place arrowImage and titleLayout are set.
                if (data.getData().size() > 1) {
                    setTitleClickable(true);
                    showTitleArrow();
                    arrowImage = getArrowDownView();
                    titleLayout = getTitleLayout();
                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtil.showToast(SignActivity.this, errorMsg);
                dismissLoading();
            }
        }).loadBaseLand(DateUtil.formatNow("yyyy-MM-dd"), DateUtil.formatNow("yyyy-MM-dd"));

    }

    /**
     * Clears the list and queries the users online for farmId. On success it shows the count,
     * posts 24 to draw the users, and then reloads the plots, so every user reload also redraws
     * the plots. On error the plots are left as they were.
     */
    final void loadOnlineUsers() {
        onlineUsers.clear();
        new OnlinePresenter(new OnlineView() {
            @Override
            public void onSuccess(OnlineBean onlineBean) {
                onlineNumText.setText(onlineBean.getData().getOnLineNum() + "");
                onlineUsers.addAll(onlineBean.getData().getUsers());
                Message msg = new Message();
                msg.what = 24;
                handler.sendMessage(msg);
                loadFarmLands();
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtil.showToast(SignActivity.this, errorMsg);
                dismissLoading();
            }
        }).loadOnlineStatus(farmId);
    }

    /**
     * A background thread posts message 2 every second until it is interrupted; an interrupt
     * during sleep ends the run. fetchSignStatus starts it, and onDestroy interrupts it through
     * clockThread.
     */
    final void startClockThread() {//主界面显示时间
        clockThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!Thread.currentThread().isInterrupted()) {
                    try {
                        Thread.sleep(1000);//休眠
                        Message message = new Message();
                        message.what = 2;
                        handler.sendMessage(message);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                }
            }
        });
        clockThread.start();
    }

    private Thread clockThread;

    /**
     * Outline of the first plot, in GCJ-02, used by the land button when no one is online; null
     * until drawFarmLands sets it.
     */
    private List<LatLng> landBoundsPoints;

    /**
     * bindViews has to run before the first fromPage check because it reads the "from" extra.
     * mapView.onCreate receives the saved state before initMap touches the map. bindListeners runs
     * last, and its delayed message 1 starts the data loads one second later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_sign);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        MyApplation.getInstance().signViewLive = true;
        bindViews();
        mapView.onCreate(savedInstanceState);
        // Only opened from "人员管理": the start time is recorded here and paired with submitTime in
        // onDestroy.
        if (fromPage.equals("人员管理")) {
            startTimeMillis = DateUtil.currentTimeMillis();
            requestInfo("ZGRY");
        }
        //访客模式 小D图标显示
        if (isVisitor()) {
            ivMainD.setVisibility(View.VISIBLE);
        }
        fetchSignStatus();

        setTitleClickable(false);
        showLoadingDialog(getString(R.string.jzz));
        showLoading();
        initMap();

        bindListeners();


    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        this.finish();
    }

    @Override
    public void onRightTitleClicked() {
        super.onRightTitleClicked();
        // This flag makes onResume replay the land button when the user comes back from the record
        // screen.
        resumedFromRecord = true;
        Intent intent = new Intent(SignActivity.this, SignRecordActivity.class);
        intent.putExtra("from", fromPage);
        intent.putExtra("farmname", farmName);
        intent.putExtra("baselandId", farmId);
        startActivity(intent);
    }

    @Override
    public void onTitleClicked() {
        super.onTitleClicked();
        // Fewer than two entries means a single base with no dropdown. This also guarantees
        // titleLayout and arrowImage were set.
        if (landList.size() < 2)
            return;
        // The popup lists landList and opens below the title bar, offset by the title height plus
        // the status bar height.
        landPopup = new SignLandPopup(this, landList);
        landPopup.showAtLocation(titleLayout, Gravity.TOP, 0, titleLayout.getHeight() + StatusBarUtil.getStatusBarHeight(this));

        // The arrow turns from 0 to 180 degrees in 500 ms around its own center, and fillAfter
        // keeps it turned until the dismiss listener turns it back.
        RotateAnimation rotateAnimation = new RotateAnimation(
                0, 180, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setFillAfter(true);
        arrowImage.startAnimation(rotateAnimation);

        landPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                RotateAnimation rotateAnimation = new RotateAnimation(
                        180, 0, Animation.RELATIVE_TO_SELF,
                        0.5f, Animation.RELATIVE_TO_SELF,
                        0.5f);
                rotateAnimation.setDuration(500);
                rotateAnimation.setFillAfter(true);
                arrowImage.startAnimation(rotateAnimation);
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();

        // Opening from "首页" always re-centers on the device through message 101; other origins
        // re-center only after a visit to the record screen.
        if (fromPage.equals("首页")) {
            Message msg = Message.obtain();
            msg.what = 101;
            handler.sendMessage(msg);
            requestInfo("QD");
        } else {
            if (resumedFromRecord) {
                Message msg1 = Message.obtain();
                msg1.what = 102;
                handler.sendMessage(msg1);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Elapsed time is reported in whole seconds, for example 95,400 ms gives 95.
        if (fromPage.equals("人员管理")) {
            endTimeMillis = DateUtil.currentTimeMillis();
            long differenceTime = (endTimeMillis - startTimeMillis) / 1000;
            submitTime("ZGRY", differenceTime);
        }
        MyApplation.getInstance().signViewLive = false;
        if (signState != null) {
            // The current sign state is broadcast as a plain String event so other screens can
            // refresh their own state.
            EventBus.getDefault().post(signState);
        }
        EventBus.getDefault().unregister(this);
        mapView.onDestroy();
        // Stopping the clock thread and clearing the queued codes keeps late messages from
        // touching views after the map is destroyed.
        if (clockThread != null) {
            clockThread.interrupt();
        }
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.removeMessages(101);
        handler.removeMessages(22);
        handler.removeMessages(23);
        handler.removeMessages(24);
        handler.removeMessages(102);
        super.onDestroy();
    }

    /**
     * "signland" comes from a base chosen in the popup; choosing the all-bases name sets farmId to
     * "". All overlays are removed and a loading dialog is shown, then loadOnlineUsers redraws
     * users and plots for the new base.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusNameIdBean event) {
        if(event.getType().equals("signland")){
            farmName = event.getName();
            showTitle(farmName);
            farmId = farmName.equals(getString(R.string.syjd)) ? "" : event.getId();

            for (int i = 0; i < landPolygons.size(); ++i) {
                landPolygons.get(i).remove();
            }

            for (int i = 0; i < landLabels.size(); ++i) {
                landLabels.get(i).remove();
            }

            for (int i = 0; i < onlineLabels.size(); ++i) {
                onlineLabels.get(i).remove();
            }

            for (int i = 0; i < onlineMarkers.size(); ++i) {
                onlineMarkers.get(i).remove();
            }

            showLoadingDialog("查询中...");
            showLoading();
        }else if(event.getType().equals("自动签退")){
            signState = "1";
            signStatusText.setText(this.getString(R.string.qiandao));
            signStatusLayout.setBackgroundResource(R.mipmap.icon_sign);
            // The count label is parsed and lowered by one, for example "5" becomes "4".
            onlineNumText.setText((Integer.parseInt(onlineNumText.getText().toString()) - 1) + "");
            for (int i = 0; i < onlineLabels.size(); ++i) {
                onlineLabels.get(i).remove();
            }

            for (int i = 0; i < onlineMarkers.size(); ++i) {
                onlineMarkers.get(i).remove();
            }
        } else {
            // Other event types return here and skip the reload.
            return;
        }


        loadOnlineUsers();
    }

    /**
     * Besides finding views, this reads the "from" extra. "首页" hides the online and location
     * panels, shows the zoom buttons and sets the right title to the record screen. "人员管理" shows
     * the location panel and hides the device-location button, the zoom buttons and the sign
     * button.
     */
    private void bindViews() {
        mapView = findViewById(R.id.gdmapView);

        signTimeText = findViewById(R.id.tv_sign_time);

        onlineNumText = findViewById(R.id.tv_sign_onlinenum);

        locationImage = findViewById(R.id.iv_location);

        zoomInLayout = findViewById(R.id.ll_add);

        zoomOutLayout = findViewById(R.id.ll_delete);

        signStatusText = findViewById(R.id.tv_sign_status);

        signStatusLayout = findViewById(R.id.rl_sign_status);

        llAddDelete = findViewById(R.id.ll_add_delete);

        llOnline = findViewById(R.id.ll_online);

        llLocation = findViewById(R.id.ll_location);

        ivMainD = findViewById(R.id.iv_main_d);

        ivLocationWorker = findViewById(R.id.iv_location_worker);

        ivLocationLand = findViewById(R.id.iv_location_land);

        fromPage = getIntent().getStringExtra("from");

        if (fromPage.equals("首页")) {
            llOnline.setVisibility(View.GONE);
            llAddDelete.setVisibility(View.VISIBLE);
            llLocation.setVisibility(View.GONE);
            setRightTitle(getString(R.string.qdjl));

        } else if (fromPage.equals("人员管理")) {
            llLocation.setVisibility(View.VISIBLE);
            setRightTitle("员工轨迹");
            locationImage.setVisibility(View.GONE);
            llAddDelete.setVisibility(View.GONE);
            signStatusLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Every clickable view is routed to onClick. The delayed message 1 starts loading bases one
     * second after creation.
     */
    private void bindListeners() {

        locationImage.setOnClickListener(this);

        zoomInLayout.setOnClickListener(this);

        zoomOutLayout.setOnClickListener(this);

        llOnline.setOnClickListener(this);

        signStatusLayout.setOnClickListener(this);

        ivMainD.setOnClickListener(this);

        ivLocationWorker.setOnClickListener(this);

        ivLocationLand.setOnClickListener(this);

        handler.sendEmptyMessageDelayed(1, 1000);

    }

    /**
     * Sends the open sign id with the current time and location and status 2. On success it resets
     * the button to "1", lowers the count and removes the user overlays. It then reloads users,
     * stops the upload service through message 23 and deletes every stored DBPointBean row.
     */
    final void signOut() {
        SignOut signOutRequest = new SignOut();
        signOutRequest.setId(MyApplation.signId);
        signOutRequest.setEndTime(DateUtil.formatNow("yyyy-MM-dd HH:mm:ss"));
        signOutRequest.setEndLatitude(MyApplation.latitude);
        signOutRequest.setEndLongitude(MyApplation.longitude);
        signOutRequest.setEndProvince(MyApplation.province);
        signOutRequest.setEndCity(MyApplation.city);
        signOutRequest.setEndCounty(MyApplation.county);
        signOutRequest.setEndAddress(MyApplation.address);
        signOutRequest.setStu(2);

        new SignOutPresenter3(new SignOutRecordCallback() {
            @Override
            public void onLoaded(SignOutBean signOutDetailBean) {
                dismissLoading();
                MyApplation.getInstance().signOut();
                signState = "1";
                signStatusText.setText(SignActivity.this.getString(R.string.qiandao));
                signStatusLayout.setBackgroundResource(R.mipmap.icon_sign);

                onlineNumText.setText((Integer.parseInt(onlineNumText.getText().toString()) - 1) + "");
                for (int i = 0; i < onlineMarkers.size(); ++i) {
                    onlineMarkers.get(i).remove();
                }
                for (int i = 0; i < onlineLabels.size(); ++i) {
                    onlineLabels.get(i).remove();
                }

                loadOnlineUsers();

                Message msg = Message.obtain();
                msg.what = 23;
                handler.sendMessage(msg);

                MyApplation.getInstance().signOut();
                DataSupport.deleteAll(DBPointBean.class);
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtil.showToast(SignActivity.this, errorMsg);
                dismissLoading();
            }
        }).signOut(signOutRequest);
    }

    /**
     * farmId must be a real base, so with the all-bases entry selected only a toast is shown.
     * Stored track points are deleted before the request, so the new session starts with an empty
     * table.
     */
    private void signIn() {
        if (TextUtils.isEmpty(farmId)) {
            ToastUtil.showToast(SignActivity.this, getString(R.string.jdxxhqsb));
            dismissLoading();
            return;
        }
        SignIn signInRequest = new SignIn();
        signInRequest.setFarmId(farmId);
        signInRequest.setStartTime(DateUtil.formatNow("yyyy-MM-dd HH:mm:ss"));
        signInRequest.setStartLatitude(MyApplation.latitude);
        signInRequest.setStartLongitude(MyApplation.longitude);
        signInRequest.setStartProvince(MyApplation.province);
        signInRequest.setStartCity(MyApplation.city);
        signInRequest.setStartCounty(MyApplation.county);
        signInRequest.setStartAddress(MyApplation.address);
        DataSupport.deleteAll(DBPointBean.class);
        new SignInPresenter(new SignInCallback() {
            @Override
            public void onLoaded(final SignInBean signInBean) {
                dismissLoading();
                // The button switches to the signed-in state on every success, including when the
                // server's flag is set.
                MyApplation.getInstance().sign();
                signState = "2";
                signStatusText.setText(SignActivity.this.getString(R.string.qiantui));
                signStatusLayout.setBackgroundResource(R.mipmap.icon_sign_back);

                LatLng myLocation = new LatLng(Double.parseDouble(MyApplation.latitude), Double.parseDouble(MyApplation.longitude));

                View markerView = (getLayoutInflater()).inflate(R.layout.map_draw_marker_online, null);
                Marker marker = aMap.addMarker(new MarkerOptions().position(myLocation)
                        .anchor(0.5f, 0.5f)
                        .icon(BitmapDescriptorFactory.fromView(markerView)));
                onlineMarkers.add(marker);

                TextOptions textOptions = new TextOptions();
                textOptions.fontColor(getResources().getColor(R.color.pure_white));
                textOptions.fontSize(30);
                // The label uses the worker name saved in preferences under User/workername, or ""
                // if none is saved.
                textOptions.text((String) PreferencesUtils.getValue(SignActivity.this, "User", "workername", ""));
                textOptions.position(myLocation);
                textOptions.backgroundColor(getResources().getColor(R.color.nocolor));
                Text text = aMap.addText(textOptions);
                onlineLabels.add(text);

                workerPositions.add(myLocation);
                // Today's date is saved under time/signtime when the sign-in succeeds.
                PreferencesUtils.putValue(SignActivity.this, "time", "signtime", DateUtil.formatNow("yyyy-MM-dd"));
                // With the flag false the server opened a new session: its id is stored, the count
                // goes up by one and message 22 starts the point upload service. With the flag
                // true only the server's message is shown.
                if (!signInBean.getData().isFlag()) {
                    MyApplation.signId = signInBean.getData().getId();
                    onlineNumText.setText((Integer.parseInt(onlineNumText.getText().toString()) + 1) + "");
                    Message msg = Message.obtain();
                    msg.what = 22;
                    handler.sendMessage(msg);
                } else {
                    ToastUtil.showToast(SignActivity.this, signInBean.getData().getMsg());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtil.showToast(SignActivity.this, errorMsg);
                dismissLoading();
            }
        }).signIn(signInRequest);
    }

    /**
     * With no stored points it signs out directly. Otherwise every point's longitude, latitude and
     * time is serialized with Gson into one JSON array and sent with the sign id. signOut runs
     * only after that upload succeeds; on failure the worker stays signed in and the points stay
     * stored.
     */
    private void uploadPoints() {
        List<DBPointBean> list = DataSupport.findAll(DBPointBean.class);
        if (list.size() == 0) {
            signOut();
        } else {
            List<PointUpdateBean> data = new ArrayList<>();
            for (int i = 0; i < list.size(); ++i) {
                PointUpdateBean pointUpdateBean = new PointUpdateBean();
                pointUpdateBean.setLongitude(list.get(i).getLongitude());
                pointUpdateBean.setLatitude(list.get(i).getLatitude());
                pointUpdateBean.setTime(list.get(i).getTime());
                data.add(pointUpdateBean);
            }
            UpdataPointBean updataPointBean = new UpdataPointBean();
            updataPointBean.setId(MyApplation.signId);
            Gson gson = new Gson();
            String json = gson.toJson(data);
            updataPointBean.setCoordinate(json);
            new DeviceManagePresenter(new SignOutLogCallback() {
                @Override
                public void onLoaded(SignOutBean signOutBean) {
                    signOut();
                }

                @Override
                public void onFailure(String errorMsg) {
                    ToastUtil.showToast(SignActivity.this, errorMsg);
                    dismissLoading();
                }
            }).updatePoint(updataPointBean);
        }
    }

    //多边形中心点
    private LatLng calculateCenter(List<LatLng> latLngs) {
        // Averages the points as unit vectors in 3D and converts the mean back to latitude and
        // longitude, which avoids errors near the ±180° longitude wrap. For example, (0°, 0°) and
        // (0°, 90°E) give (1,0,0) and (0,1,0), whose mean (0.5,0.5,0) maps to (0°, 45°E). Callers
        // pass only lists of three or more points, so the divisions below never use zero.
        double x = 0;
        double y = 0;
        double z = 0;

        for (int i = 0; i < latLngs.size(); i++) {
            double lng = latLngs.get(i).longitude * Math.PI / 180.0;
            double lat = latLngs.get(i).latitude * Math.PI / 180.0;
            double cosLat = Math.cos(lat);
            x += cosLat * Math.cos(lng);
            y += cosLat * Math.sin(lng);
            z += Math.sin(lat);
        }

        x /= latLngs.size();
        y /= latLngs.size();
        z /= latLngs.size();

        // atan2 of y over x gives the longitude, and atan2 of z over the horizontal length gives
        // the latitude, both in radians until the conversion below.
        double lng = Math.atan2(y, x);
        double lat = Math.atan2(z, Math.sqrt(x * x + y * y));

        return new LatLng(lat * 180.0 / Math.PI, lng * 180.0 / Math.PI);
    }

    /**
     * Keeps the current zoomLevel, so a zoom chosen with the buttons survives jumps between users.
     */
    private void moveCameraTo(LatLng latLng) {
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel));
    }

    /**
     * Builds bounds that contain every point and animates the camera to fit them with 15 pixels of
     * padding, ignoring zoomLevel.
     */
    private void zoomToBounds(List<LatLng> bound) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < bound.size(); ++i) {
            builder.include(bound.get(i));
        }
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 15));
    }
}
