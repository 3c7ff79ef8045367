/*
 * Listener interface delivering a single boolean flag through onToggle.
 */
package com.lorleria.gartedex.callback;

public interface ToggleCallback {
    public void onToggle(boolean flag);
}
