/*
 * Reports the outcome of WorkPhoto2Activity's save stream as toasts built from literal strings.
 */
package com.lorleria.gartedex.ui.activity;

import rx.Subscriber;

import com.gartedex.utils.ToastUtil;

/**
 * Completion and errors give feedback, as fixed untranslated toasts; emitted values produce
 * nothing.
 */
class WorkPhoto2Subscriber extends Subscriber<String> {
    final WorkPhoto2Activity activity;

    WorkPhoto2Subscriber(WorkPhoto2Activity workPhoto2Activity) {
        this.activity=workPhoto2Activity;
    }

    public void onResult(String s) {

    }

    @Override
    public void onCompleted() {
        ToastUtil.showToast(activity,"保存成功");
    }

    @Override
    public void onError(Throwable e) {
        // The Throwable is not shown, so every failure produces the same toast.
        ToastUtil.showToast(activity,"保存失败");
    }

    @Override
    public void onNext(String s) {
        // Values go to onResult, whose body is empty, so the emitted path is dropped.
        onResult(s);
    }
}
