package com.lorleria.gartedex.support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.gartedex.utils.PreferencesUtils;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import standin.backend.BackendServer;

/**
 * Starts the stand-in backend for each test and points the app at it through the preference
 * User/ip, as MyApplation does at start; helpers to log in and to wait for background calls.
 */
public abstract class AppTestSupport {
    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // Bugly's crash handler (set up by MyApplation) ends the process on an uncaught exception;
        // in a test the exception is to fail the test instead.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            throw error instanceof RuntimeException ? (RuntimeException) error : new RuntimeException(error);
        });
        backend = BackendServer.start(0);
        PreferencesUtils.putValue(context(), "User", "ip", backend.baseUrl());
        RetrofitUrlManager.getInstance().setGlobalDomain(backend.baseUrl());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logs the data file's user with this phone in on the backend and stores the session as login does. */
    protected JsonObject loginAs(String phone) {
        JsonObject user = backend.store().find("users", "phone", phone);
        PreferencesUtils.putValue(context(), "User", "token", backend.login(user));
        PreferencesUtils.putValue(context(), "User", "usertype", user.get("usertype").getAsString());
        PreferencesUtils.putValue(context(), "User", "userid", user.get("id").getAsString());
        PreferencesUtils.putValue(context(), "User", "companyid", user.get("companyId").getAsString());
        PreferencesUtils.putValue(context(), "User", "workername", user.get("name").getAsString());
        return user;
    }

    /**
     * Runs the main looper until the condition holds (background calls answer meanwhile); the
     * looper's clock moves 50 ms a turn, so delayed messages come due.
     */
    public static void idleUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within " + timeoutMillis + " ms");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    public static void idleUntil(BooleanSupplier condition) {
        idleUntil(condition, 30000);
    }

    /** The text of the latest toast, or null. */
    public static String latestToast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** The Intent of the activity that the given one started last (left in place). */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).peekNextStartedActivity();
    }

    /** Writes a PNG of the activity's window to target/screens/<name>.png. */
    public static File screenshot(Activity activity, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        int width = Math.max(decor.getWidth(), 1);
        int height = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
