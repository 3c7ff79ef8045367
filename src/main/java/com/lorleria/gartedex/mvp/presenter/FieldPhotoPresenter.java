/*
 * Loads one field's photo album page by page: the constructor attaches the view, and
 * loadFieldPhotos forwards fieldId, pageNum and pageSize to the request factory with a new
 * FieldPhotoSubscriber.
 */
package com.lorleria.gartedex.mvp.presenter;

import com.lorleria.gartedex.base.NetworkModel;
import com.lorleria.gartedex.mvp.callback.FieldPhotoView;

public class FieldPhotoPresenter extends NetworkModel<FieldPhotoView> {

    public FieldPhotoPresenter(FieldPhotoView view) {
        attachView(view);
    }

    /**
     * 加载地块相册
     * @param fieldId 地块Id
     * @param pageNum 页号
     * @param pageSize 页量
     */
    public void loadFieldPhotos(String fieldId, int pageNum, int pageSize) {
        execute(ApiRequestFactory.getFieldPhotos(fieldId, pageNum, pageSize),
                new FieldPhotoSubscriber(this));
    }

}
