package com.lorleria.gartedex.mvp.callback;

/**
 * The ApiResponseCallback under the name AddResourceActivity gives it when it passes one to
 * TaskStatusPresenter: onResult and onFailure.
 */
public interface ResponseCallback extends ApiResponseCallback {
}
