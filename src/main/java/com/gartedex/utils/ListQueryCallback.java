/*
 * Handles the response of the process-list lookup for the "ListFlag" suggestion mode. Each process
 * whose name contains the typed keyword becomes a "name - category" string, and an item holding
 * name, category and id is added to the shared SearchSuggestUtil.processList. The strings and
 * processList are filled in the same order, so a clicked row's position finds its item in
 * processList.
 */
package com.gartedex.utils;

import com.lorleria.gartedex.mvp.callback.QueryProcessCallback;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.QueryProcessBean;

import java.util.ArrayList;
import java.util.List;

class ListQueryCallback implements QueryProcessCallback {
    final SuggestQueryOnSubscribe outer;
    final rx.Subscriber subscriber;

    ListQueryCallback(SuggestQueryOnSubscribe suggestQueryOnSubscribe, rx.Subscriber subscriber) {
        this.outer = suggestQueryOnSubscribe;
        this.subscriber = subscriber;
    }

    @Override
    public void onResult(BaseResponse<List<QueryProcessBean>> response) {
        List<String> list = new ArrayList<String>();
        // Clears the shared list first so it holds only this response's matches, keeping it
        // aligned with the emitted strings.
        SearchSuggestUtil.processList.clear();
        for (int j = 0; j < response.getData().size(); j++) {
            if (response.getData().get(j).getProName().contains(outer.keyword)) {
                QueryProcessBean queryProcessBean = new
                        QueryProcessBean();
                list.add(response.getData().get(j).getProName() + " - " + response.getData().get(j).getCatName());
                queryProcessBean.setProName(response.getData().get(j).getProName());
                queryProcessBean.setCatName(response.getData().get(j).getCatName());
                queryProcessBean.setId(response.getData().get(j).getId());
                SearchSuggestUtil.processList.add(queryProcessBean);
            }
        }
        // Emits exactly one list and then completes, ending this query's stream inside the
        // switchMap.
        subscriber.onNext(list);
        subscriber.onCompleted();
    }

    @Override
    public void onFailure(String errorMsg) {
        // Only shows the message. The subscriber gets no error or completion event.
        ToastUtil.showToast(outer.context, errorMsg);
    }
}
