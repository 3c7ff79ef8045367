/*
 * Application subclass that sets up the process-wide services when the app starts and keeps shared
 * state in static fields. attachBaseContext installs multidex and the hotfix loader first.
 * onCreate then configures crash and patch reporting, push with its tags and notification style, a
 * saved server domain and WeChat registration, and finally starts continuous location. The
 * location listener writes each valid fix into the static latitude, longitude and address strings,
 * and while isSign is true it also stores track points, filtered by distance from the previous
 * fix. A stack of activities, filled by addActivity, lets callers finish the top one, one by
 * class, all of them, or all but the top.
 */
package com.lorleria.gartedex;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDex;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lorleria.gartedex.db.DBPointBean;
import com.lorleria.gartedex.mvp.model.BaseLandBean;
import com.gartedex.utils.CoordinateUtils;
import com.gartedex.utils.DateUtil;
import com.gartedex.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import org.litepal.LitePalApplication;

/**
 * 自定义Application
 */
public class MyApplation extends LitePalApplication {
    /**
     * Set in onCreate, so getInstance returns null until the application object has been created.
     */
    private static MyApplation singleton;
    private static Stack<Activity> activityStack;
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;

    public List<Boolean> isCheckedList = new ArrayList<>();
    /**
     * Filled by getLocationPermission; these flags only report the result of the check and never
     * request anything.
     */
    public static boolean permissionCheck1, permissionCheck2;
    public static String[] reqPermissions={
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION };
    public static boolean isSign = false;
    public static BaseLandBean baseLandBean;
    public static Map<String, Long> map;
    public static ImageView imageView;
    public static int signId;

    public static int scale = 4;
    public static String picPath;
    /**
     * Latest accepted fix as text; each field stays empty until the listener receives a fix with
     * error code 0 and positive coordinates.
     */
    public static String latitude = "";
    public static String longitude = "";
    public static String province = "";
    public static String city = "";
    public static String county = "";
    public static String address = "";

    public static MyApplation getInstance() {

        return singleton;
    }

    /** 记录是否在签到页面 */
    public boolean signViewLive = false;
    /** 记录是否debug环境 */
    public boolean ISDEBUG =false;


    /**
     * Previous fix, used as the reference for distance filtering; both at 0 means no point has
     * been stored yet, so the next fix is saved without a distance check.
     */
    double latitudeD,longitudeD;
    /** 定位监听 */
    private AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    // Only fixes with both coordinates positive are used, so error-free fixes
                    // reporting zero or negative coordinates are dropped entirely.
                    if (amapLocation.getLongitude()>0 && amapLocation.getLatitude()>0){
                        latitude = amapLocation.getLatitude() + "";
                        longitude = amapLocation.getLongitude() + "";
                        // An empty province, city, district or address leaves the previous text in
                        // place instead of blanking it.
                        if (!TextUtils.isEmpty(amapLocation.getProvince())){
                            province = amapLocation.getProvince();
                        }
                        if (!TextUtils.isEmpty(amapLocation.getCity())){
                            city = amapLocation.getCity();
                        }
                        if (!TextUtils.isEmpty(amapLocation.getDistrict())){
                            county = amapLocation.getDistrict();
                        }
                        if (!TextUtils.isEmpty(amapLocation.getAddress())){
                            address = amapLocation.getAddress();
                        }

                        // Track points are stored only between sign() and signOut().
                        if (isSign) {
                            if (latitudeD==0&&longitudeD==0){
                                latitudeD = amapLocation.getLatitude();
                                longitudeD = amapLocation.getLongitude();
                                DBPointBean dBPointBean = new DBPointBean();
                                dBPointBean.setLatitude(latitudeD);
                                dBPointBean.setLongitude(longitudeD);
                                dBPointBean.setTime(DateUtil.getTimestampSeconds());
                                dBPointBean.save();
                            }else {
                                // Straight-line distance in metres from the previous fix; the
                                // reference then moves to the new fix whether or not the new fix
                                // is saved.
                                float distance=AMapUtils.calculateLineDistance(new LatLng(latitudeD,longitudeD),new LatLng(amapLocation.getLatitude(),amapLocation.getLongitude()));
                                latitudeD = amapLocation.getLatitude();
                                longitudeD = amapLocation.getLongitude();
                                // A point is kept only if it moved more than 0 and less than 20
                                // metres; e.g. a 15 m step between 3000 ms fixes is saved, while a
                                // 0 m repeat or a 35 m jump is not saved but still becomes the
                                // next reference.
                                if (distance <20&& distance >0&& latitudeD>0&& longitudeD>0){
                                    // Points for which CoordinateUtils.isOutOfRange returns true
                                    // are skipped as well.
                                    if (!CoordinateUtils.isOutOfRange(longitudeD,latitudeD)){
                                        DBPointBean dBPointBean = new DBPointBean();
                                        dBPointBean.setLatitude(latitudeD);
                                        dBPointBean.setLongitude(longitudeD);
                                        dBPointBean.setTime(DateUtil.getTimestampSeconds());
                                        dBPointBean.save();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    };

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs right after the base context is attached and before onCreate, so
        // classes in secondary dex files can be loaded before any other code needs them.
        MultiDex.install(this);
        Beta.installTinker();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        singleton = this;
        activityStack = new Stack<Activity>();
        // The Beta flags are set before Bugly.init so they are in effect from initialisation:
        // patches download and apply automatically, and the user is not asked to restart.
        Beta.enableHotfix = true;
        Beta.canAutoDownloadPatch = true;
        Beta.canAutoPatch = true;
        Beta.canNotifyUserRestart = false;
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        JPushInterface.setDebugMode(false);// 关闭调试日志
        JPushInterface.init(this);

        Set<String> set = new HashSet<String>();
        set.add("啦啦啦啦");
        set.add("呵呵呵呵");
        // Tags are added with sequence number 0; the set holds two fixed tags.
        JPushInterface.addTags(this, 0, set);

        // Builder registered under id 1: notifications cancel when tapped, use lights and
        // vibration, and show the app icon in the status bar.
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        builder.statusBarDrawable = R.mipmap.icon;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
        builder.notificationDefaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        JPushInterface.setPushNotificationBuilder(1, builder);

        // A server address saved in the User preferences replaces the global Retrofit domain; when
        // none is saved the default domain stays.
        String ip = (String) PreferencesUtils.getValue(this, "User", "ip", "");
        if (!TextUtils.isEmpty(ip)){
            RetrofitUrlManager.getInstance().setGlobalDomain(ip);
        }

        // 微信的id
        String APP_ID = "YOUR_WECHAT_APP_ID";
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, APP_ID, true);
        wxapi.registerApp(APP_ID);

        initLocation();
    }

    public void getLocationPermission(){
        permissionCheck1 = ContextCompat.checkSelfPermission(this,reqPermissions[0]) == PackageManager.PERMISSION_GRANTED;
        permissionCheck2 = ContextCompat.checkSelfPermission(this,reqPermissions[1]) == PackageManager.PERMISSION_GRANTED;
    }
    /*** 初始化定位 */
    public void initLocation() {
        // The client is built only once; later calls while it exists just restart location with
        // the same high-accuracy, continuous, 3000 ms options.
        if (null == mLocationClient) {
            mLocationClient = new AMapLocationClient(getApplicationContext());
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mLocationClient.setLocationListener(mLocationListener);
            //设置高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位间隔,单位毫秒
            mLocationOption.setInterval(3000);
            //连续定位
            mLocationOption.setOnceLocation(false);
            //设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
        }
        mLocationClient.startLocation();
    }
    /** 停止定位 解绑listener*/
    public void removeLocation(){
        //解绑定位监听
        mLocationClient.unRegisterLocationListener(mLocationListener);
        //停止定位
        mLocationClient.stopLocation();
        //销毁定位客户端对象
        mLocationClient.onDestroy();
        // Must follow initLocation, because the calls above dereference mLocationClient directly;
        // nulling it here lets the next initLocation build a fresh client.
        mLocationClient = null;
    }


    /* 添加Activity到堆栈 */
    public void addActivity(Activity activity) {
        // The null check covers a call made before onCreate has created the stack.
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.add(activity);
    }

    /* 获取当前Activity（堆栈中最后一个压入的） */
    public Activity currentActivity() {
        // Returns the most recently added activity; on an empty stack lastElement throws
        // NoSuchElementException.
        return activityStack.lastElement();
    }

    /* 结束当前Activity（堆栈中最后一个压入的） */
    public void finishActivity() {
        Activity activity = activityStack.lastElement();
        finishActivity(activity);
    }

    /* 结束指定的Activity */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            // Removed from the stack before finish(), so the stack no longer refers to it.
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /* 结束指定类名的Activity */
    public void finishActivity(Class<?> cls) {
        if (activityStack != null && activityStack.size() > 0) {
            int index;
            // Scans from the top down and stops at the first activity whose class equals cls
            // exactly (subclasses do not match), so only the most recently added instance is
            // finished; e.g. for [A, B, A] it finishes index 2. When index 0 also fails to match,
            // index becomes -1 and nothing is finished.
            for (index = activityStack.size() - 1; !activityStack.get(index).getClass().equals(cls); index--) {
                if (index == 0) {
                    index = -1;
                    break;
                }
            }
            if (index != -1) {
                finishActivity(activityStack.get(index));
            }
        }

    }

    /* 结束所有的Activity */
    public void finishAllActivity() {
        // Each activity is finished first and the stack is cleared once afterwards, so the loop
        // indices stay valid throughout the walk.
        for (int i = 0, size = activityStack.size(); i < size; i++) {
            if (null != activityStack.get(i)) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
    }

    /* 结束除当前要显示的Activity */
    public void finishOthersActivity() {
        // The top activity is saved before the loop, which stops one short of it; e.g. [A, B, C]
        // finishes A and B and leaves [C].
        Activity activity = activityStack.lastElement();
        for (int i = 0, size = activityStack.size(); i < size - 1; i++) {
            if (null != activityStack.get(i)) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
        activityStack.add(activity);
    }


    /* 退出应用 */
    public void AppExit() {
        try {
            // Any exception thrown while finishing is caught and ignored, so AppExit never throws.
            finishAllActivity();
        } catch (Exception e) {
        }
    }

    public void sign(){
        // isSign gates track recording in the location listener; it is static, so every caller
        // shares the same flag.
        isSign = true;
    }
    public void signOut(){
        isSign = false;
    }
}
