/*
 * A button that runs a verification countdown when it is clicked or when startCountdown is called.
 * It disables itself, and a java.util.Timer ticks every 1000 ms on its own thread, posting a
 * message to a Handler that updates the text. The text shows the remaining seconds plus a fixed
 * suffix. Once the count drops below zero, the button is re-enabled, shows defaultText again and
 * cancels the timer. initTimer and cancelTimer share timer, timerTask and remainingMillis, and
 * each start cancels any earlier timer first.
 */
package com.lorleria.gartedex.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.lorleria.gartedex.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class TimeButton extends Button implements View.OnClickListener {
    public static boolean isRunning = false;
    private final String timeKey = "time";
    private final String ctimeKey = "ctime";

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // With totalMillis at 60000, the ticks show 60, 59 and so on down to 0. That 0 tick
            // drops the value to -1000, which ends the countdown after 61 ticks.
            setText(remainingMillis / 1000 + countdownSuffix);
            remainingMillis -= 1000;
            if (remainingMillis < 0) {
                setEnabled(true);
                setText(defaultText);
                cancelTimer();
            }

        }

    };
    String countdownSuffix = "\u79d2\u540e\u91cd\u65b0\u83b7\u53d6";
    private Timer timer;
    private TimerTask timerTask;
    private long totalMillis = 60000;
    long remainingMillis;
    String defaultText = "\u83b7\u53d6\u9a8c\u8bc1\u7801";
    Map<String, Long> timestamps = new HashMap<String, Long>();


    public TimeButton(Context context) {
        super(context);
        setOnClickListener(this);
    }



    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        setBackground(null);

        // 获取验证码字体颜色
        setTextColor(getResources().getColor(R.color.text_blue));
    }

    /**
     * 初始化定时器
     */
    private void initTimer(){
        // A cancelled java.util.Timer cannot be scheduled again, so any old one is stopped and a
        // fresh Timer and task are built for each start.
        cancelTimer();
        remainingMillis = totalMillis;
        timer = new Timer();
        timerTask = new TimerTask() {

            @Override
            public void run() {
                Log.e("znph",""+remainingMillis/1000);
                // The message carries no data; the Handler reads remainingMillis directly.
                handler.sendEmptyMessage(1);
            }
        };
    }

    /**取消定时器
     */
     @SuppressWarnings("unchecked")
     final void cancelTimer(){
        if(timerTask!=null){
            timerTask.cancel();
            timerTask = null;
        }
        if(timer!=null){
            timer.cancel();
        }
        timer = null;
    }

    /**
     * 设置默认显示的文字
     * @param defaultText
     */

    public TimeButton setDefaultText(String defaultText) {
        // Returns this for chaining. During a countdown, the next tick overwrites this text until
        // the countdown ends.
        this.defaultText = defaultText;
        this.setText(this.defaultText);
        return this;
    }

    // 规范时间间隔 和利用Looper轮询有点相似
    public void startCountdown() {
        initTimer();
        this.setText(remainingMillis / 1000 + countdownSuffix);
        this.setEnabled(false);
        // A zero delay makes the first tick fire at once, so 60 is shown twice in a row at the
        // start.
        timer.schedule(timerTask, 0, 1000);
    }

    @Override
    public void onClick(View view) {
        // Clicking repeats the same steps as startCountdown.
        initTimer();
        this.setText(remainingMillis / 1000 + countdownSuffix);
        this.setEnabled(false);
        timer.schedule(timerTask, 0, 1000);
    }
    
}
