/*
 * Loads the field tag list: the constructor attaches the view, and loadFieldTags executes the
 * argument-free request with a new FieldTagSubscriber.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.FieldTagView;

/**
 * 地块标记
 */
public class FieldTagPresenter extends NetworkModel<FieldTagView> {

    public FieldTagPresenter(FieldTagView view) {
        attachView(view);
    }

    /**
     * 加载地块标记列表
     */
    public void loadFieldTags() {
        execute(ApiRequestFactory.getFieldTags(),
                new FieldTagSubscriber(this));
    }

}
