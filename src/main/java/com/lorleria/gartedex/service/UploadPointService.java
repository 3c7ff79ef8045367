/*
 * Runs as a foreground service that, once started with a record id, wakes every 60 seconds on a
 * scheduler thread. When the network is up, it either uploads the locally stored track points or,
 * from 23:55:00 on the sign-in day onward, signs the user out automatically. uploadPoints and
 * signOut share the DBPointBean table: an upload deletes only the rows it sent, and a successful
 * sign-out clears the whole table and stops the service. The running flag, set in onCreate and
 * cleared in onDestroy, makes any tick that still fires after teardown do nothing. A looping
 * MediaPlayer is started on each start command and is stopped and released on destroy.
 */
package com.lorleria.gartedex.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;

import com.google.gson.Gson;
import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.db.DBPointBean;
import com.lorleria.gartedex.mvp.callback.SignOutLogCallback;
import com.lorleria.gartedex.mvp.callback.SignOutRecordCallback;
import com.lorleria.gartedex.mvp.model.EventBusNameIdBean;
import com.lorleria.gartedex.mvp.model.PointUpdateBean;
import com.lorleria.gartedex.mvp.model.SignOut;
import com.lorleria.gartedex.mvp.model.SignOutBean;
import com.lorleria.gartedex.mvp.model.UpdataPointBean;
import com.lorleria.gartedex.mvp.presenter.DeviceManagePresenter;
import com.lorleria.gartedex.mvp.presenter.SignOutPresenter3;
import com.gartedex.utils.DateUtil;
import com.gartedex.utils.NetworkUtils;
import com.gartedex.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

/**
 *
 * @package name:com.lorleria.gartedex.service
 * 
 */

public class UploadPointService extends Service {
    private ScheduledExecutorService scheduler;
    Context context;
    private MediaPlayer player;
    private String recordId;
    /**
     * Shared between the main thread and the scheduler thread; cleared in onDestroy so that ticks
     * which still run skip their work.
     */
    boolean running=true;
    /**
     * Prevents a second periodic task from being scheduled when the service receives more start
     * commands.
     */
    private boolean scheduled;


    //开始播放音频
    private void playMusic() {
        if (player != null) {
            player.start();
        }
    }

    private void stopMusic() {
        if (player != null) {
            player.stop();
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running=true;
        context=this;
        // MediaPlayer.create returns an already prepared player, so start can be called later
        // without a prepare step.
        player = MediaPlayer.create(getApplicationContext(),R.raw.wusheng);
        player.setLooping(true);
        scheduler = Executors.newScheduledThreadPool(2);
        // Below API 18 an empty Notification is passed to startForeground; from API 18 on, a built
        // notification with the launcher icon is used instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            startForeground(1, new Notification());
        } else {
            Notification.Builder builder = new Notification.Builder(this);
             builder.setSmallIcon(R.mipmap.ic_launcher);
             // From API 26 a notification must name a channel, so the channel is created with low
             // importance and its id is set on the builder before build.
             if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
                 String CHANNEL_ONE_ID = "znph";
                 String CHANNEL_ONE_NAME = "hzd";
                 NotificationChannel mChannel = null;
                 builder.setChannelId(CHANNEL_ONE_ID);
                 mChannel = new NotificationChannel(CHANNEL_ONE_ID, CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_LOW);
                 NotificationManager   notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                 notificationManager.createNotificationChannel(mChannel);
             }
            startForeground(1, builder.build());
            // InnerService is started only on the API 18 and later path.
            startService(new Intent(this, InnerService.class));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        running=false;
        stopMusic();
        // release follows stop so the player's native resources are freed; the player cannot be
        // used again after this.
        player.release();
        // shutdown stops further periodic runs but lets a run already in progress finish.
        scheduler.shutdown();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command replaces recordId, so later uploads use the id from the latest intent
        // even though the task is scheduled only once.
        recordId=intent.getStringExtra("id");
        playMusic();
        if (scheduled) return Service.START_REDELIVER_INTENT;
        scheduled = true;
        // The first run comes after 60 seconds, then every 60 seconds, on one of the pool's two
        // threads.
        scheduler.scheduleAtFixedRate(new Runnable() {
            public void run() {
                if (running){
                    if (NetworkUtils.isConnected()) {
                        String time = DateUtil.formatNow("yyyy-MM-dd HH:mm:ss");
                        String signtime = PreferencesUtils.getValue(context, "time", "signtime", "").toString();

                        // Both strings use the fixed-width yyyy-MM-dd HH:mm:ss form, so plain text
                        // comparison orders them by time. The cutoff is the stored sign-in day
                        // followed by 23:55:00, and any current time at or past it triggers
                        // sign-out instead of an upload.
                        if (time.compareTo(signtime + " 23:55:00") >= 0) {
                            //执行自动签退
                            signOut();
                        } else {
                            //上传轨迹
                            uploadPoints();

                        }
                    }
                }
            }
        },60,60, TimeUnit.SECONDS);

        // START_REDELIVER_INTENT makes the system restart the service with its last intent if it
        // is killed, so onStartCommand receives the id again.
        return Service.START_REDELIVER_INTENT;
    }

    final void uploadPoints(){
        // This list is the snapshot the success callback deletes, so points written after this
        // read survive and are sent on a later tick.
        final List<DBPointBean> pointBeanList= DataSupport.findAll(DBPointBean.class);
        // When nothing is stored, no request is sent.
        if (pointBeanList.size()==0){return;}
        List<PointUpdateBean> pointUpdateBeans=new ArrayList<>();
        for (int i=0;i<pointBeanList.size();i++){
            PointUpdateBean pointUpdateBean=new PointUpdateBean();
            pointUpdateBean.setLongitude(pointBeanList.get(i).getLongitude());
            pointUpdateBean.setLatitude(pointBeanList.get(i).getLatitude());
            pointUpdateBean.setTime(pointBeanList.get(i).getTime());
            pointUpdateBeans.add(pointUpdateBean);
        }
        UpdataPointBean updataPointBean=new UpdataPointBean();
        // recordId must hold a decimal integer; parseInt throws on anything else.
        updataPointBean.setId(Integer.parseInt(recordId));
        updataPointBean.setCoordinate(new Gson().toJson(pointUpdateBeans));

        DeviceManagePresenter deviceManagePresenter=new DeviceManagePresenter(new SignOutLogCallback() {
            @Override
            public void onLoaded(SignOutBean signOutBean) {
                for (DBPointBean bean : pointBeanList) {
                    bean.delete();
                }
            }
            @Override
            public void onFailure(String message) {

            }
        });

        deviceManagePresenter.updatePoint(updataPointBean);
    }



    final void signOut(){
        SignOut signOut=new SignOut();
        //自动签退
        signOut.setId(MyApplation.signId);
        signOut.setEndTime(DateUtil.formatNow("yyyy-MM-dd HH:mm:ss"));
        signOut.setEndLatitude(MyApplation.latitude);
        signOut.setEndLongitude(MyApplation.longitude);
        signOut.setEndProvince(MyApplation.province);
        signOut.setEndCity(MyApplation.city);
        signOut.setEndCounty(MyApplation.county);
        signOut.setEndAddress(MyApplation.address);
        signOut.setStu(1);

        SignOutPresenter3 signOutPresenter3=new SignOutPresenter3(new SignOutRecordCallback() {
                @Override
                public void onLoaded(SignOutBean signOutBean) {
                    // The application-side sign-out and the event happen only while signViewLive
                    // is true; stopping the service and clearing the points happen either way.
                    if (MyApplation.getInstance().signViewLive){
                        MyApplation.getInstance().signOut();
                        EventBusNameIdBean eventBusNameIdBean=new EventBusNameIdBean();
                        eventBusNameIdBean.setType("自动签退");
                        EventBus.getDefault().post(eventBusNameIdBean);
                    }
                    stopSelf();
                    DataSupport.deleteAll(DBPointBean.class);
                }
                @Override
                public void onFailure(String message) {

                }
            });

        signOutPresenter3.signOut(signOut);
    }
}
