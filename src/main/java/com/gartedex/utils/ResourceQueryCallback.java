/*
 * Handles the resource-name lookup for the "ResourceFlag" suggestion mode. Resources whose name
 * contains the keyword are emitted as names, while the shared SearchSuggestUtil.resourceList is
 * rebuilt in the same order with name and id so a row's position leads to its resource.
 */
package com.gartedex.utils;

import com.lorleria.gartedex.mvp.callback.CheckResourceByNameCallback;
import com.lorleria.gartedex.mvp.model.CheckResourceByNameBean;

import java.util.ArrayList;
import java.util.List;

class ResourceQueryCallback implements CheckResourceByNameCallback {

    final SuggestQueryOnSubscribe outer;
    final rx.Subscriber subscriber;

    ResourceQueryCallback(SuggestQueryOnSubscribe suggestQueryOnSubscribe, rx.Subscriber subscriber) {
        this.outer = suggestQueryOnSubscribe;
        this.subscriber = subscriber;
    }

    @Override
    public void onLoaded(CheckResourceByNameBean bean) {
        List<String> list = new ArrayList<String>();
        // Reset before filling, so stale entries from an earlier query never shift the positions.
        SearchSuggestUtil.resourceList.clear();
        for (int j = 0; j < bean.getData().size(); j++) {
            if (bean.getData().get(j).getResName().contains(outer.keyword)) {
                CheckResourceByNameBean.DataBean resourceBean = new
                        CheckResourceByNameBean.DataBean();
                list.add(bean.getData().get(j).getResName());
                resourceBean.setResName(bean.getData().get(j).getResName());
                resourceBean.setId(bean.getData().get(j).getId());
                SearchSuggestUtil.resourceList.add(resourceBean);
            }
        }
        // One list and then completion per lookup, which ends this inner stream.
        subscriber.onNext(list);
        subscriber.onCompleted();
    }

    @Override
    public void onFailure(String errorMsg) {
        // Failure only shows a toast. The stream gets no terminal event.
        ToastUtil.showToast(outer.context, errorMsg);
    }
}
