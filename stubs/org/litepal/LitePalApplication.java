package org.litepal;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for LitePal's LitePalApplication: an Application that hands its context to LitePal,
 * so that DataSupport can open the app's SQLite database.
 */
public class LitePalApplication extends Application {
    private static Context sContext;

    public LitePalApplication() {
        sContext = this;
    }

    public static Context getContext() {
        if (sContext == null) {
            throw new IllegalStateException("Application context is null: the application must extend LitePalApplication");
        }
        return sContext;
    }
}
