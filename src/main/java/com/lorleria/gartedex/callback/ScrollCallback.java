/*
 * Listener receiving an ObservableScrollView with its new and previous scroll coordinates.
 */
package com.lorleria.gartedex.callback;

import com.lorleria.gartedex.widgets.ObservableScrollView;

public interface ScrollCallback {
    void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
}
