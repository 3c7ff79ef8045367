/*
 * Listener interface with one parameterless method, onRefresh, for refresh requests.
 */
package com.lorleria.gartedex.callback;

public interface RefreshCallback {
    public void onRefresh();            // 刷新
}
