/*
 * Listener interface delivering one String result through its single method.
 */
package com.lorleria.gartedex.callback;

public interface StringCallback {
    public void onResult(String result);
}
