/*
 * Shows a full-screen advertisement image during a three-second countdown, then opens the next
 * screen. A Timer posts the remaining seconds to a main-thread Handler once a second, starting at
 * once. The Handler updates the countdown label and, on 0, cancels the timer and calls
 * jumpToNextPage, which also runs when the label is tapped. The next screen is LogInActivity when
 * no token was passed in and Main2Activity otherwise.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.lorleria.gartedex.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 广告页
 */
public class AdvertisementActivity extends AppCompatActivity implements View.OnClickListener {

    private String pictureUrl;
    private String title;
    private String token;
    private ImageView adImageView;
    private TextView countdownView;
    Timer countdownTimer;
    /**
     * startCountdown overwrites this with 3 before the timer reads it.
     */
    int countdown = 60;
    /**
     * msg.what carries the remaining seconds: messages 3, 2 and 1 relabel the countdown view, and
     * 0 leaves the page.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                countdownTimer.cancel();
                jumpToNextPage();
            } else {
                countdownView.setText(msg.what + "s" + getString(R.string.activity_advertis_tg));
            }
        }
    };

    private void setListeners() {
        countdownView.setOnClickListener(this);
    }

    private void loadData() {
        pictureUrl = getIntent().getStringExtra("pictureUrl");
        title = getIntent().getStringExtra("title");
        token = getIntent().getStringExtra("token");
        if (!TextUtils.isEmpty(pictureUrl)) {
            Glide.with(this).load(pictureUrl).crossFade().into(adImageView);
        }
        startCountdown();
    }

    private void startCountdown() {
        countdown = 3;
        countdownTimer = new Timer();
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Sends the current value, then decrements it on the timer thread: 3 goes out at
                // once, and 0 about three seconds later.
                handler.sendEmptyMessage(countdown--);
            }
        }, 0, 1000);
    }

    /**
     * 判断跳转页面
     */
    final void jumpToNextPage() {
        // A missing or empty token sends the user to the login screen.
        Intent intent = new Intent();
        if (TextUtils.isEmpty(token)) {
            intent.setClass(this, LogInActivity.class);
        } else {
            intent.setClass(this,Main2Activity.class);
        }

        startActivity(intent);
        finish();
    }

    private void initViews() {
        adImageView = findViewById(R.id.iv_ad);
        countdownView = findViewById(R.id.tv_ad_daojishi);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ad_daojishi://倒计时
                countdownTimer.cancel();
                jumpToNextPage();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_advertisement);
        initViews();
        setListeners();
        loadData();
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled and queued messages are dropped so that no late message opens a
        // screen after destruction.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
