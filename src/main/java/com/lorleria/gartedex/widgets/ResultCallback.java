/*
 * Delivers a result as an integer code plus a string payload.
 */
package com.lorleria.gartedex.widgets;

public interface ResultCallback {
    void onResult(int code, String data);
}
