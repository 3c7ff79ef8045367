package com.lorleria.gartedex.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.lorleria.gartedex.R;

/**
 * Helper of UploadPointService: takes the same foreground notification id (1, channel "znph") and
 * gives it up at once, so the notification is taken away while UploadPointService stays in the
 * foreground; then it stops itself.
 */
public class InnerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification.Builder builder = new Notification.Builder(this);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel was created by UploadPointService just before it started this service.
            builder.setChannelId("znph");
        }
        startForeground(1, builder.build());
        stopForeground(true);
        stopSelf();
        return START_NOT_STICKY;
    }
}
