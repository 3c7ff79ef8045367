/*
 * Handles JPush broadcasts: it logs every extra, plays a sound for notifications whose extra JSON
 * has type "1", and, when a notification is opened, parses fields from the extra JSON and starts
 * the matching screen. onReceive compares the action against each known action string in turn, and
 * bundleToString only formats extras for the log. Exceptions raised anywhere in the handling are
 * caught by the outer handler and logged instead of leaving onReceive.
 */
package com.lorleria.gartedex.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorleria.gartedex.ui.activity.BcchDetailsActivity;
import com.lorleria.gartedex.ui.activity.FieldInspectionAddActivity;
import com.lorleria.gartedex.ui.activity.MonitorActivity;
import com.lorleria.gartedex.ui.activity.PlanReceiptActivity;
import com.lorleria.gartedex.ui.activity.ReportH5Activity;
import com.lorleria.gartedex.ui.activity.SignActivity;
import com.lorleria.gartedex.ui.activity.WebViewActivity;
import com.lorleria.gartedex.ui.activity.WorkorderListActivity;
import com.gartedex.utils.SoundPlayer;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public  class MyReceiver extends BroadcastReceiver {

    /**
     * Writes one "\nkey:..., value:..." line per extra. The notification id is read as an int and
     * the connection flag as a boolean. The JSON extra is expanded into one line per JSON key,
     * each tagged with the extra's own key name.
     */
    private static String bundleToString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or missing extra adds no line; only a log message is written for it.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i("JIGUANG_Receiver", "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Malformed extra JSON adds nothing for this key, and the loop still lists the
                    // remaining extras.
                    Log.e("JIGUANG_Receiver", "Get message extra JSON error!");
                }
            } else {
                // Every other key is printed through the generic Bundle.get, whatever its type.
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }


    @Override
    public void onReceive(Context context, Intent intent) {

        // Fields default to empty strings, so a screen started below receives "" for any field
        // that is missing from the push JSON.
        String jpushMsgJson = "";
        String status = "";
        String type = "";
        String workId = "";
        String workType = "";

        String month = "";
        String reportId = "";
        String content = "";

        String farmName = "";
        String lat = "";
        String lon = "";
        String machCode = "";
        String extraData ="";
        try {
            Bundle bundle = intent.getExtras();
            // bundleToString runs for every action. Null extras throw here, and the outer catch
            // logs the error and ends the whole method.
            Log.d("JIGUANG_Receiver", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                // The registration id is only logged here; it is not stored.
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Log.d("JIGUANG_Receiver", "[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Log.d("JIGUANG_Receiver", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Log.d("JIGUANG_Receiver", "[MyReceiver] 接收到推送下来的通知");
                int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Log.d("JIGUANG_Receiver", "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);
                jpushMsgJson = bundle.getString("cn.jpush.android.EXTRA");
                String typeStr = "";
                try {
                    // A missing extra, JSON that is not an object, or a missing "type" all throw
                    // inside this try. typeStr then stays empty and no sound plays.
                    typeStr = new JsonParser().parse(jpushMsgJson).getAsJsonObject().get("type").getAsString();
                }catch (Exception e){
                    e.printStackTrace();
                }

                // Only type "1" plays sound 1, and SoundPlayer.init runs before every such play.
                if(!TextUtils.isEmpty(typeStr)&&"1".equals(typeStr)){
                    SoundPlayer.init(context);
                    SoundPlayer.play(1);
                }

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                // Each group of fields below parses the extra again in its own try, so a missing
                // key only blanks its own group, from that key onward. For example,
                // {"type":"2","workId":"7"} sets type and workId, then fails on workType, which
                // leaves workType and status as "".
                extraData = bundle.getString("cn.jpush.android.EXTRA");
                try {
                    JsonObject js = new JsonParser().parse(extraData).getAsJsonObject();
                    type  = js.get("type").getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    JsonObject js = new JsonParser().parse(extraData).getAsJsonObject();
                    workId  = js.get("workId").getAsString();
                    workType  = js.get("workType").getAsString();
                    status  = js.get("status").getAsString();;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    JsonObject js = new JsonParser().parse(extraData).getAsJsonObject();
                    month  = js.get("month").getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    JsonObject js = new JsonParser().parse(extraData).getAsJsonObject();
                    reportId  = js.get("id").getAsString();
                    content  = js.get("content").getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    JsonObject js = new JsonParser().parse(extraData).getAsJsonObject();
                    farmName  = js.get("farmName").getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    JsonObject js = new JsonParser().parse(extraData).getAsJsonObject();
                    lat  = js.get("lat").getAsString();
                    lon  = js.get("lon").getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    JsonObject js = new JsonParser().parse(extraData).getAsJsonObject();

                    machCode  = js.get("machCode").getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // One intent is filled by whichever branch matches. A non-empty type other than
                // "0" through "5" matches no branch and starts nothing.
                Intent i = new Intent();
                // Operator precedence reads this as (type non-empty and equal to "1") or type
                // equal to "0". Both cases route on workType below.
                if(!TextUtils.isEmpty(type)&&"1".equals(type)||"0".equals(type)){
                    // Integer.valueOf throws on a non-numeric workId. For example, workType "2"
                    // with workId "" throws, the outer catch logs it, and no screen opens.
                    if (!TextUtils.isEmpty(workType) && workType.equals("2")) {
                        i.setClass(context, PlanReceiptActivity.class);
                        i.putExtra("fromType", "其他");
                        i.putExtra("workType", Integer.valueOf(workType));
                        i.putExtra("workId", Integer.valueOf(workId));
                    } else if (!TextUtils.isEmpty(workType) && workType.equals("3")) {
                        i.putExtra("workType", Integer.valueOf(workType));
                        i.putExtra("workId", Integer.valueOf(workId));
                        i.setClass(context, PlanReceiptActivity.class);
                        i.putExtra("fromType", "其他");
                    }else if (!TextUtils.isEmpty(workType) && workType.equals("5")) {
                        // A status missing from the JSON stays "", which is not "COMPLETED", so it
                        // opens FieldInspectionAddActivity with workType and workId as strings. A
                        // completed status opens BcchDetailsActivity with them as Integers.
                        if (!status.equals("COMPLETED")){
                            i.setClass(context, FieldInspectionAddActivity.class);
                            i.putExtra("from", "list");
                            i.putExtra("fromType", "其他");
                            i.putExtra("workType", workType);
                            i.putExtra("workId", workId);
                        }else {
                            i.putExtra("workType", Integer.valueOf(workType));
                            i.putExtra("from", "list");
                            i.putExtra("fromType", "其他");
                            i.putExtra("workId", Integer.valueOf(workId));
                            i.setClass(context, BcchDetailsActivity.class);
                        }
                    } else {
                        // Any other workType, including an empty one, opens the work order list.
                        i.setClass(context, WorkorderListActivity.class);
                    }
                    // Copies every push extra onto the intent, after the branch-specific extras.
                    i.putExtras(bundle);
                    // The receiver context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is needed
                    // to start the screen.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }else if(!TextUtils.isEmpty(type)&&"2".equals(type)){
                    i.setClass(context, SignActivity.class);
                    i.putExtra("from","首页");
                    i.putExtras(bundle);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }else if(!TextUtils.isEmpty(type)&&"3".equals(type)){
                    i.setClass(context, ReportH5Activity.class);
                    // The month is passed under the key "m", alongside the report id and content.
                    i.putExtra("m",month);
                    i.putExtra("reportId",reportId);
                    i.putExtra("content",content);
                    i.putExtras(bundle);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }else if(!TextUtils.isEmpty(type)&&"4".equals(type)){
                    // Types "4" and "5" pass only their own fields and do not copy the push
                    // bundle.
                    i.setClass(context, WebViewActivity.class);
                    i.putExtra("webUrl", "file:///android_asset/v3.5/page/weatherWornInfo.html");
                    i.putExtra("from","receiver");
                    i.putExtra("farmName",farmName);
                    i.putExtra("lat", lat);
                    i.putExtra("lon", lon);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }else if(!TextUtils.isEmpty(type)&&"5".equals(type)){
                    i.setClass(context, MonitorActivity.class);
                    // machCode is "" when the push JSON lacks it.
                    i.putExtra("machCode",machCode);
                    i.putExtra("from","receiver");
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }else if(TextUtils.isEmpty(type)){
                    // 推送内容中没有 type 时只记录日志
                    Log.d("JIGUANG_Receiver", "[MyReceiver] Unhandled intent - " + intent.getAction());
                }

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                // Rich push callbacks are only logged.
                Log.d("JIGUANG_Receiver", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // The connection state is read from the intent itself and defaults to false when
                // absent.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Log.w("JIGUANG_Receiver", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            }
        } catch (Exception e) {
            Log.e("JIGUANG_Receiver", "[MyReceiver] onReceive failed", e);
        }

    }
}
