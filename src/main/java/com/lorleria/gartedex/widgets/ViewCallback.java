/*
 * Passes a View to the receiver together with an integer code.
 */
package com.lorleria.gartedex.widgets;

import android.view.View;

public interface ViewCallback {
    void onItemView(int code, View view);
}
