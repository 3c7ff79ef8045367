/*
 * Reports whether the device runs MIUI by checking whether the MIUI version-name key is present.
 * The answer is stored in a static Boolean, so only the first call does the lookup and later calls
 * return the stored value.
 */
package com.lorleria.gartedex.widgets;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Properties;

public class MiuiDetector {

    /**
     * Null until the first isMiui call; after that it holds the answer.
     */
    private static Boolean isMiuiCache;
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    /**
     * Filled from build.prop only on the pre-O path; otherwise it stays empty.
     */
    private static Properties buildProps = new Properties();

    static boolean isMiui() {
        if (isMiuiCache == null) {
            /*
             * Below Android O the MIUI version key is looked up in /system/build.prop;
             * from O on it is read as a system property through reflection on SystemProperties.
             */
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                FileInputStream is = null;
                try {
                    is = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
                    // An IOException is only printed; the key check below still runs on whatever
                    // buildProps holds.
                    buildProps.load(is);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                isMiuiCache = buildProps.containsKey(KEY_MIUI_VERSION_NAME);
            } else {
                try {
                    Class<?> sysProp = Class.forName("android.os.SystemProperties");
                    Method get = sysProp.getDeclaredMethod("get", String.class);
                    // get is static, so the receiver is null; an unset key returns an empty
                    // string, which counts as not MIUI.
                    Object value = get.invoke(null, KEY_MIUI_VERSION_NAME);
                    isMiuiCache = !TextUtils.isEmpty((String) value);
                } catch (Exception e) {
                    // Any reflection failure, such as the hidden class or method not being
                    // reachable, is treated as not MIUI.
                    isMiuiCache = false;
                }
            }
        }
        return isMiuiCache;
    }
}
