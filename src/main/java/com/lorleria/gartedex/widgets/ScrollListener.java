/*
 * Scroll lifecycle callbacks: start, each moved distance, stop, and finish.
 */
package com.lorleria.gartedex.widgets;

public interface ScrollListener {
    void onScrollStart();

    void onScrolled(int distance);

    void onScrollStop();

    void onScrollFinish();
}
