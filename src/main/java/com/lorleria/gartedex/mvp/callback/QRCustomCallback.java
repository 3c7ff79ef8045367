package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.QRCustomBean;

/**
 * What QrCodePresenter reports back to its screen.
 */
public interface QRCustomCallback {
    void onLoaded(QRCustomBean qrCustomBean);
    void onEmpty();
    void onFailure(String msg);
}
