/*
 * Declares one parameterless method, onAction, for implementers to run.
 */
package com.lorleria.gartedex.callback;

public interface ActionCallback {
    public void onAction();          // 操作
}
