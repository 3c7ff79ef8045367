/*
 * Handles the response for the "ProcesssFlag" suggestion mode. It keeps processes whose name
 * contains the keyword, emits their plain names, and rebuilds the shared
 * SearchSuggestUtil.processList with name and id in the same order, so a row's position indexes
 * the matching item.
 */
package com.gartedex.utils;

import com.lorleria.gartedex.mvp.callback.QueryProcessCallback;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.QueryProcessBean;

import java.util.ArrayList;
import java.util.List;

class ProcessQueryCallback implements QueryProcessCallback {

    final SuggestQueryOnSubscribe outer;
    final rx.Subscriber subscriber;

    ProcessQueryCallback(SuggestQueryOnSubscribe suggestQueryOnSubscribe, rx.Subscriber subscriber) {
        this.outer = suggestQueryOnSubscribe;
        this.subscriber = subscriber;
    }

    @Override
    public void onResult(BaseResponse<List<QueryProcessBean>> response) {
        List<String> list = new ArrayList<String>();
        // Clearing before refilling keeps each processList index equal to the index of the
        // displayed string.
        SearchSuggestUtil.processList.clear();
        for (int j = 0; j < response.getData().size(); j++) {
            // contains is case-sensitive, and an empty keyword matches every name.
            if (response.getData().get(j).getProName().contains(outer.keyword)) {
                QueryProcessBean queryProcessBean = new
                        QueryProcessBean();
                list.add(response.getData().get(j).getProName());
                queryProcessBean.setProName(response.getData().get(j).getProName());
                queryProcessBean.setId(response.getData().get(j).getId());
                SearchSuggestUtil.processList.add(queryProcessBean);
            }
        }
        subscriber.onNext(list);
        subscriber.onCompleted();
    }

    @Override
    public void onFailure(String errorMsg) {
        // Only shows a toast. The subscriber receives neither a list nor completion.
        ToastUtil.showToast(outer.context, errorMsg);
    }

}
