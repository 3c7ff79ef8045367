/*
 * Listener interface whose single method receives an int progress value.
 */
package com.lorleria.gartedex.callback;

public interface ProgressCallback {
    public void onProgress(int progress);
}
