/*
 * Decides from the saved token whether login is needed and opens the login screen.
 */
package com.gartedex.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lorleria.gartedex.ui.activity.LogInActivity;

/**
 * 登录状态判断
 */
public class LoginUtils {

    /**
     * 没有保存登录令牌("User"/"token")时需要登录
     */
    public static boolean needLogin(Context context) {
        // With the empty-string default, both a missing token and a saved empty token mean login
        // is needed.
        return TextUtils.isEmpty((String) PreferencesUtils.getValue(context, "User", "token", ""));
    }

    /**
     * 打开登录页
     */
    public static void goToLogin(Context context) {
        Intent intent = new Intent(context, LogInActivity.class);
        // Starting an activity from a context that is not an activity requires a new task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
