/*
 * Holds one BaseCallback presenter together with its class name, so the name can survive a Bundle
 * save and later pick out a matching presenter again. setPresenter records both.
 * savePresenterState writes the name under "key", and restorePresenterState reads it back while
 * presenter stays null. restorePresenter then accepts the given object itself if its class name
 * matches. Otherwise it scans that object's declared fields by reflection for a BaseCallback of
 * the same class.
 */
package com.lorleria.gartedex.callback;

import android.os.Bundle;

import com.lorleria.gartedex.base.BaseCallback;

import java.lang.reflect.Field;

public class PresenterHolder {

    private BaseCallback presenter;
    private String presenterClassName;

    public PresenterHolder() {
    }

    /**
     * True only when a name has been restored but no presenter has been set yet; restorePresenter
     * does nothing in any other state.
     */
    private boolean needsRestore() {
        return presenterClassName != null && presenter == null;
    }

    public BaseCallback getPresenter() {
        return presenter;
    }

    public void savePresenterState(Bundle outState) {
        if (outState != null) {
            outState.putString("key",presenterClassName);
        }

    }

    public void setPresenter(BaseCallback presenter) {
        this.presenter = presenter;
        // Passing null clears the name as well, so a later save writes null under "key".
        this.presenterClassName = presenter == null ? null : presenter.getClass().getName();
    }

    public void restorePresenter(Object object) {
        if (object == null) {
            return;
        }
        if (!needsRestore()) {
            return;
        }
        if (object instanceof BaseCallback) {
            String name = object.getClass().getName();
            // Matching uses the exact class name, so an instance of a subclass does not count.
            if (name.equals(presenterClassName)) {
                setPresenter((BaseCallback) object);
                return;
            }
        }

        //对当前的类里面的字段进行循环，类型和类名都一致时就直接转型，收获一个presenter
        Field[] fields = object.getClass().getDeclaredFields();
        // The loop does not stop at a match, so the last matching field wins. Fields are made
        // accessible first; any that still cannot be read are skipped.
        for (int i = 0; i < fields.length; i++) {
            // getDeclaredFields covers only fields declared in the object's own class, not
            // inherited ones.
            Field fe = fields[i];
            try {
                fe.setAccessible(true);
                Object presenterField = fe.get(object);
                if (presenterField instanceof BaseCallback) {
                    String name = presenterField.getClass().getName();
                    if (name.equals(presenterClassName)) {
                        setPresenter((BaseCallback) fe.get(object));
                    }
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    public void restorePresenterState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            presenterClassName = savedInstanceState.getString("key");
        }

    }
}
