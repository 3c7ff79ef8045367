/*
 * OkHttp interceptor that reads each response body as text and, when its JSON has a code of "99",
 * starts the login screen from the application context. The whole body is buffered and a clone of
 * the buffer is read, so the response passed back up the chain still has its body unread. Bodies
 * that are not JSON objects print a stack trace and pass through unchanged.
 */
package com.lorleria.gartedex.base;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.ui.activity.LogInActivity;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 响应 code 为 99 时跳转到登录页
 */
public class LoginRedirectInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        ResponseBody responseBody = response.body();
        BufferedSource source = responseBody.source();
        //Buffered the entire body.
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();
        Charset charset = UTF8;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            // Uses the charset named in Content-Type, or UTF-8 when the type names none.
            charset = contentType.charset(UTF8);
        }
        String bodyString = buffer.clone().readString(charset);
        Log.e("TAG",bodyString);
        try {
            JSONObject jsonObject = new JSONObject(bodyString);
            // optString gives "" when "code" is absent, so such responses never redirect.
            if (jsonObject.optString("code").equals("99")) {
                Context context = MyApplation.getInstance();
                Intent logIntent = new Intent(context, LogInActivity.class);
                // The context is the Application rather than an Activity, so the new-task flag is
                // needed to start an activity from it.
                logIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(logIntent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The response is returned in every case, including after a redirect to login.
        return response;
    }
}
