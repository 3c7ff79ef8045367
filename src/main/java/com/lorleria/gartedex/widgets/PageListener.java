/*
 * Page callbacks for scrolling, selection and scroll-state change, each taking one int.
 */
package com.lorleria.gartedex.widgets;

public interface PageListener {
    void onPageScrolled(int i);

    void onPageSelected(int i);

    void onPageStateChanged(int i);
}
