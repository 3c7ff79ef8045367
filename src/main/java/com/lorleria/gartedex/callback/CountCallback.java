package com.lorleria.gartedex.callback;

/**
 * Reports a count as an int to whoever registered this callback.
 */
public interface CountCallback {
    public void onCount(int count);
}
