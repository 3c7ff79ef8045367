/*
 * Clears the references that the system InputMethodManager still holds to one Activity's views, so
 * that the destroyed page can be released. get wraps the Activity. release then reads each private
 * field named in FIELDS through reflection. It nulls a field only when that field holds a View
 * whose context is that same Activity.
 */
package com.gartedex.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * 页面销毁时释放 InputMethodManager 仍持有的该页面的视图，避免页面泄漏
 */
public class ResourceReleaser {

    /**
     * These are private InputMethodManager fields. Any name that does not exist or cannot be
     * accessed on the running system throws, and the catch in release skips it.
     */
    private static final String[] FIELDS = {"mCurRootView", "mServedView", "mNextServedView", "mLastSrvView"};

    private final Activity activity;

    private ResourceReleaser(Activity activity) {
        this.activity = activity;
    }

    public static ResourceReleaser get(Activity activity) {
        return new ResourceReleaser(activity);
    }

    /**
     * 把 InputMethodManager 中属于该页面的视图引用置空
     */
    public void release() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        for (String name : FIELDS) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object value = field.get(imm);
                // The identity check leaves views of other Activities in place, so another page's
                // input connection is not touched.
                if (value instanceof View && ((View) value).getContext() == activity) {
                    field.set(imm, null);
                }
            } catch (Throwable e) {
                // the field is missing or not writable on this system: nothing to release
            }
        }
    }
}
