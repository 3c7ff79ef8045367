package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.VoiceListBean;

/**
 * What VoiceListPresenter reports back to its screen.
 */
public interface VoiceListCallback {
    void onLoaded(VoiceListBean voiceListBean);
    void onEmpty();
    void onFailure(String msg);
}
