package com.lorleria.gartedex.base;

import rx.Subscriber;

/**
 * Subscriber for the ApiService requests that presenters pass to execute. Each result goes to
 * handleResponse unless a subclass overrides onNext; onCompleted and onError stay with the
 * subclass.
 */
public abstract class ApiSubscriber<T> extends Subscriber<T> {

    @Override
    public void onNext(T response) {
        handleResponse(response);
    }

    /**
     * Empty by default, for subclasses that handle the result in onNext.
     */
    public void handleResponse(T response) {

    }
}
