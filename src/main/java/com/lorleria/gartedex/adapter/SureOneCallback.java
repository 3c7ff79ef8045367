/*
 * Handles the reply to a full-row confirmation. Both outcomes post "no_refresh" on the default
 * EventBus, pairing with the "yes_refresh" posted at click time, and both show a toast. Only
 * success removes the record and refreshes the adapter.
 */
package com.lorleria.gartedex.adapter;

import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.mvp.callback.ApiResponseCallback;
import com.lorleria.gartedex.mvp.model.BaseResponse;

import org.greenrobot.eventbus.EventBus;

class SureOneCallback implements ApiResponseCallback {
    final SureOneClickListener parent;
    private final Object item;

    SureOneCallback(SureOneClickListener parent) {
        this.parent = parent;
        // Resolved to the record at construction, so removal works by object even if other rows
        // were removed before the reply arrives.
        this.item = parent.adapter.items.get(parent.position);
    }

    @Override
    public void onResult(BaseResponse result) {
        EventBus.getDefault().post("no_refresh");
        // Removes the item that was at the row's position when the click was made.
        parent.adapter.items.remove(item);
        parent.adapter.notifyDataSetChanged();
        ToastUtil.showToast(parent.adapter.context, result.getMsg());
    }

    @Override
    public void onFailure(String msg) {
        EventBus.getDefault().post("no_refresh");
        ToastUtil.showToast(parent.adapter.context, msg);
    }
}
