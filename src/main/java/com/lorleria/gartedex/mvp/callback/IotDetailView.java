/*
 * Callback that receives an IotDetailDto, a completion signal, or an error string.
 */
package com.lorleria.gartedex.mvp.callback;

import com.lorleria.gartedex.mvp.model.IotDetailDto;

public interface IotDetailView {

    void onSuccess(IotDetailDto dto);
    void onCompleted();
    void onError(String error);

}
