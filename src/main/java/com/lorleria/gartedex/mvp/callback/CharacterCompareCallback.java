package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.CharacterCompareBean;

/**
 * What CharacterComparePresenter reports back to its screen.
 */
public interface CharacterCompareCallback {
    void onLoaded(CharacterCompareBean characterCompareBean);
    void onEmpty();
    void onFailure(String msg);
}
