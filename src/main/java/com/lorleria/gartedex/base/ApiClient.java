/*
 * Builds and caches two Retrofit instances on a shared base URL, and both use RxJava call
 * adapters. getRetrofit parses JSON with the Gson from createGson. Its OkHttp client adds a token
 * header to every request, runs LoginRedirectInterceptor and uses 60-second timeouts.
 * getStringRetrofit returns raw scalar bodies and uses a plain OkHttp builder with none of those
 * interceptors or timeout settings. Each instance is built on its first call and reused
 * afterwards.
 */
package com.lorleria.gartedex.base;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.gartedex.utils.PreferencesUtils;
import com.lorleria.gartedex.MyApplation;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {

    private static Retrofit retrofit = null;
    private static Retrofit stringRetrofit = null;

    /**
     * Lazily creates the JSON Retrofit on the first call and returns that same instance on later
     * calls; NetworkModel.attachView obtains its ApiService from here.
     */
    public static Retrofit getRetrofit() {
        if (null == retrofit) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    //  拦截请求将token放入请求头中
                    Request originalRequest = chain.request();
                    // The token is read from the "User" preferences on every request rather than
                    // once at build time, so a token saved after login is sent without rebuilding
                    // the client; an absent token is sent as an empty header value.
                    Request newRequest = originalRequest.newBuilder()
                            .addHeader("token", PreferencesUtils.getValue(MyApplation.getInstance(), "User", "token", "").toString())
                            .build();
                    return chain.proceed(newRequest);
                }
            });
            // With OkHttp's silent reconnect disabled, connection failures reach the caller, where
            // the Rx retry in the models decides whether to try again.
            builder.retryOnConnectionFailure(false);
            builder.readTimeout(60, TimeUnit.SECONDS);
            builder.connectTimeout(60, TimeUnit.SECONDS);
            builder.writeTimeout(60, TimeUnit.SECONDS);
            //       添加拦截器
            builder.addInterceptor(new LoginRedirectInterceptor());
            // Passing the builder through RetrofitUrlManager before build() lets that manager
            // change the request host at runtime, in place of the fixed base URL.
            OkHttpClient mOkHttpClient = RetrofitUrlManager.getInstance().with(builder).build();
            retrofit = new Retrofit.Builder()
                    .baseUrl("https://api.example:8000")
                    .addConverterFactory(GsonConverterFactory.create(createGson()))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(mOkHttpClient)
                    .build();
        }
        return retrofit;
    }

    /**
     * Builds the scalar-converter Retrofit used by BaseModel, so responses arrive as plain
     * strings; its client has no token header and keeps OkHttp's default timeouts.
     */
    public static Retrofit getStringRetrofit() {
        if (null == stringRetrofit) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            OkHttpClient mOkHttpClient = RetrofitUrlManager.getInstance().with(builder).build();
            stringRetrofit = new Retrofit.Builder()
                    .baseUrl("https://api.example:8000")
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(mOkHttpClient)
                    .build();
        }
        return stringRetrofit;
    }

    /**
     * With serializeNulls, null fields are written as explicit JSON nulls rather than dropped, and
     * pretty printing adds whitespace to serialized request bodies.
     */
    public static Gson createGson() {
        return new GsonBuilder()
                .serializeNulls()
                .setPrettyPrinting()
                .create();
    }
}
