/*
 * Serves as the bridge object a WebView page calls into. Each @JavascriptInterface method does one
 * of four things: starts an activity, saves a value to the "User" preferences, posts a String
 * event on the default EventBus, or returns app state serialised to JSON with Gson. Returned state
 * comes from three places: the "User" preferences, static fields on MyApplation, and ten fields
 * filled by setModelKeyInfo. setModelKeyInfo has no annotation, so only native code can fill those
 * fields, and it must do so before the page calls getModelKeyInfo. The activity given to the
 * constructor is used to start activities and for the preference calls inside methods.
 */
package com.lorleria.gartedex.mvp.model;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.ui.activity.RecoveryActivity;
import com.lorleria.gartedex.ui.activity.WebViewActivity;
import com.gartedex.utils.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * @package name: com.lorleria.gartedex.mvp.model
 */

public class WebJsBean {
    Activity context;
    /**
     * Read once when the object is built, so a later change to the saved address is not seen by
     * getHttp until a new instance is made.
     */
    private String url = (String) PreferencesUtils.getValue(MyApplation.getInstance(),"User","ip","");

    public WebJsBean(Activity context) {
        this.context = context;
    }

    @JavascriptInterface
    public void toBuildRecovery() {
        context.startActivity(new Intent(context, RecoveryActivity.class));
    }

    @JavascriptInterface
    public void calPhone() {
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user; the flag starts the dialer in a new task.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+"010-55501234"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void setTitleName(String titleName) {
        PreferencesUtils.putValue(context, "User", "title", titleName);
    }

    @JavascriptInterface
    public void setBaseTitle(String titleName) {
        // The title and the "/report_title" suffix travel together as one String event on the
        // default bus.
        EventBus.getDefault().post(titleName + "/report_title");
    }

    @JavascriptInterface
    public void showWeatherInfo() {
        // Opens the bundled weather page in WebViewActivity and tags the launch with from set to
        // "first".
        context.startActivity(new Intent(context, WebViewActivity.class)
                .putExtra("webUrl", "file:///android_asset/v3.5/page/weatherWornInfo.html")
                .putExtra("from", "first"));
    }

    @JavascriptInterface
    public void shareReport(String params){
        // As in setBaseTitle, the data rides inside a single String: the fixed "shareReport"
        // prefix followed directly by params, with no separator between them.
        EventBus.getDefault().post("shareReport"+params);
    }

    @JavascriptInterface
    public void endRequest() {
       /*结束请求*/
    }

    @JavascriptInterface
    public String getUserInfo(){
        UserBeanH5 userBeanH5=new UserBeanH5();
        // Each value falls back to an empty default when its preference key is absent; the keys
        // token, userid, workername and companyname feed the four setters in that order.
        userBeanH5.setToken(PreferencesUtils.getValue(context,"User","token","").toString());
        userBeanH5.setUserId(PreferencesUtils.getValue(context,"User","userid","").toString());
        userBeanH5.setUserName(PreferencesUtils.getValue(context,"User","workername","").toString());
        userBeanH5.setCompanyName(PreferencesUtils.getValue(context,"User","companyname","").toString());
        return new Gson().toJson(userBeanH5);
    }

    /**
     * These ten fields are filled only by setModelKeyInfo and read only by getModelKeyInfo; they
     * stay null until the first setModelKeyInfo call.
     */
    private String farmid;
    private String landid;
    private String categoryid;
    private String catelogid;
    private String indexcategory;
    private String index;
    private String windSpeed;
    private String windDir;
    private String humidity;
    private String temp;

    public void setModelKeyInfo(String farmid,String landid,String categoryid,String catelogid,String indexcategory,String index,String windSpeed,String windDir,String humidity,String temp){
        this.farmid=farmid;
        this.landid=landid;
        this.categoryid=categoryid;
        this.catelogid=catelogid;
        this.indexcategory=indexcategory;
        this.index=index;
        this.windSpeed=windSpeed;
        this.windDir=windDir;
        this.humidity=humidity;
        this.temp=temp;
}
    @JavascriptInterface
    public String getModelKeyInfo(){
        TemperatureH5Bean temperatureH5Bean=new TemperatureH5Bean();
        // Appending "" turns each field into text, so a field never set comes out as the string
        // "null" rather than a JSON null; for example, a farmid still null gives farmId "null".
        temperatureH5Bean.setFarmId(farmid+"");
        temperatureH5Bean.setLandId(landid+"");
        temperatureH5Bean.setCategoryId(categoryid+"");
        temperatureH5Bean.setCatalogId(catelogid+"");
        temperatureH5Bean.setIndexCategory(indexcategory+"");
        temperatureH5Bean.setIndex(index+"");
        temperatureH5Bean.setWindSpeed(windSpeed+"");
        temperatureH5Bean.setWindDir(windDir+"");
        temperatureH5Bean.setHumidity(humidity+"");
        temperatureH5Bean.setTemp(temp+"");
        return new Gson().toJson(temperatureH5Bean);
    }

    @JavascriptInterface
    public String getCityInfo(){
        WeatherBean weatherBean=new WeatherBean();
        // The county value fills the name field of the WeatherBean.
        weatherBean.setProvince(MyApplation.province);
        weatherBean.setCity(MyApplation.city);
        weatherBean.setName(MyApplation.county);
        return new Gson().toJson(weatherBean);
    }

    @JavascriptInterface
    public String getFarmList() {
        BaseLandBean baseLandBean=MyApplation.baseLandBean;
        // Serialises only the data part of the shared land bean, not the bean itself.
        return new Gson().toJson(baseLandBean.getData());
    }

    @JavascriptInterface
    public String getNowPosition(){
        H5Location location=new H5Location();
        location.setLat(MyApplation.latitude);
        location.setLon(MyApplation.longitude);
        return new Gson().toJson(location);
    }

    @JavascriptInterface
    public void showFarmList(){
        /*显示农场*/
        EventBus.getDefault().post("showpop");
    }

    @JavascriptInterface
    public void goToNative(){
        EventBus.getDefault().post("goToNative");
    }

    @JavascriptInterface
    public String getHttp(){
        // TextUtils.isEmpty treats both null and "" as empty, so either case returns the fixed
        // default address instead of the saved one.
        return TextUtils.isEmpty(url)?"http://api.example:8000":url;
    }

    @JavascriptInterface
    public void checkData(boolean isHaveData){
        // The boolean becomes one of two distinct String events, so subscribers can tell the two
        // cases apart by text alone.
        if (isHaveData){
            EventBus.getDefault().post("havedata");
        }else {
            EventBus.getDefault().post("nohavedata");
        }
    }
}
