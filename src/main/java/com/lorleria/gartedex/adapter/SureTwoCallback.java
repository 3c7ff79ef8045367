/*
 * Handles the reply to a single-weight confirmation. Both outcomes post "no_refresh" on the
 * default EventBus and show a toast; success also removes the record captured at construction and
 * refreshes the adapter.
 */
package com.lorleria.gartedex.adapter;

import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.mvp.callback.ApiResponseCallback;
import com.lorleria.gartedex.mvp.model.BaseResponse;

import org.greenrobot.eventbus.EventBus;

class SureTwoCallback implements ApiResponseCallback {
    final SureTwoClickListener parent;
    private final Object item;

    SureTwoCallback(SureTwoClickListener parent) {
        this.parent = parent;
        // Captured when onClick builds this callback, so the record removed on success is the one
        // that was clicked, even if positions shift before the reply.
        this.item = parent.adapter.items.get(parent.position);
    }

    @Override
    public void onResult(BaseResponse result) {
        EventBus.getDefault().post("no_refresh");
        ToastUtil.showToast(parent.adapter.context, result.getMsg());
        //移除
        parent.adapter.items.remove(item);
        parent.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(String msg) {
        EventBus.getDefault().post("no_refresh");
        ToastUtil.showToast(parent.adapter.context, msg);
    }
}
