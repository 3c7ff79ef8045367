/*
 * Listener interface passing a new int index through onIndexChanged.
 */
package com.lorleria.gartedex.callback;

public interface IndexCallback {
    public void onIndexChanged(int index);
}
