/*
 * Plays alert sounds through one static Ringtone shared by all calls. init must run once before
 * play; until it does, play returns without sound.
 */
package com.gartedex.utils;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

/**
 * 推送提示音
 * 声音 1 为系统默认通知音；其他编号为系统默认闹钟音
 */
public class SoundPlayer {

    private static Context appContext;
    private static Ringtone ringtone;

    /**
     * 记下应用上下文，play 之前调用
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * 播放一次提示音，正在播放的先停止
     */
    public static void play(int sound) {
        if (appContext == null) {
            return;
        }
        // Stopping the previous ringtone first keeps two alerts from overlapping, since the field
        // is about to be replaced.
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }
        // Only sound 1 picks the notification tone; 0, 2 or any other value picks the alarm tone.
        Uri uri = RingtoneManager.getDefaultUri(sound == 1
                ? RingtoneManager.TYPE_NOTIFICATION : RingtoneManager.TYPE_ALARM);
        ringtone = RingtoneManager.getRingtone(appContext, uri);
        if (ringtone != null) {
            ringtone.play();
        }
    }
}
