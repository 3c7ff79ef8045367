/*
 * Declares one listener method that receives a boolean checked state.
 */
package com.lorleria.gartedex.callback;

public interface CheckCallback {
    public void onCheck(boolean checked);
}
