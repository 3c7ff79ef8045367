package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.VoiceFirstBean;

/**
 * What VoiceFirstPresenter reports back to its screen.
 */
public interface VoiceFirstCallback {
    void onLoaded(VoiceFirstBean voiceFirstBean);
    void onEmpty();
    void onFailure(String msg);
}
