package me.jessyan.retrofiturlmanager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for RetrofitUrlManager: lets the app change the server its Retrofit clients reach at
 * run time. with(builder) adds an OkHttp interceptor that, once a global domain is set, sends
 * every request to it: the request URL's scheme, host and port become the domain's, and the
 * domain's path (if any) is put before the request's path.
 */
public class RetrofitUrlManager {
    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();

    private volatile HttpUrl globalDomain;
    private final Interceptor interceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl domain = globalDomain;
            if (domain == null) {
                return chain.proceed(request);
            }
            return chain.proceed(request.newBuilder().url(redirect(request.url(), domain)).build());
        }
    };

    private RetrofitUrlManager() {
    }

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addInterceptor(interceptor);
    }

    /**
     * Sets the server every request goes to, e.g. "http://10.0.0.5:8080" or
     * "https://host/api/"; an address without a scheme is taken as http.
     */
    public void setGlobalDomain(String domain) {
        if (domain == null) {
            throw new IllegalArgumentException("globalDomain cannot be null");
        }
        String text = domain.trim();
        HttpUrl url = HttpUrl.parse(text);
        if (url == null) {
            url = HttpUrl.parse("http://" + text);
        }
        if (url == null) {
            throw new IllegalArgumentException("You've configured an invalid url : " + domain);
        }
        globalDomain = url;
    }

    public HttpUrl getGlobalDomain() {
        return globalDomain;
    }

    private static HttpUrl redirect(HttpUrl url, HttpUrl domain) {
        List<String> segments = new ArrayList<>();
        for (String segment : domain.encodedPathSegments()) {
            if (!segment.isEmpty()) {
                segments.add(segment);
            }
        }
        segments.addAll(url.encodedPathSegments());
        HttpUrl.Builder builder = url.newBuilder()
                .scheme(domain.scheme())
                .host(domain.host())
                .port(domain.port())
                .encodedPath("/");
        for (String segment : segments) {
            builder.addEncodedPathSegment(segment);
        }
        return builder.build();
    }
}
