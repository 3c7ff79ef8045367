package com.lorleria.gartedex.mvp.view;

/**
 * A one-item result listener: showItem gets the loaded item, showError is told that the
 * request failed.
 */
public interface ShowItemListener<T> {
    void showItem(T data);

    void showError();
}
