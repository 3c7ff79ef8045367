/*
 * Declares one listener method, onCount, taking an int position.
 */
package com.lorleria.gartedex.callback;

public interface CountCallback {
    public void onCount(int position);
}
