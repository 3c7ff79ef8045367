/*
 * Starts one backend lookup per subscription, choosing the presenter by the static
 * SearchSuggestUtil.currentFlag at that moment. The chosen callback gets this object and the
 * subscriber: it reads keyword and context from here and emits the filtered strings. If the flag
 * matches no mode, no request is made and the subscriber never gets an event.
 */
package com.gartedex.utils;

import android.content.Context;
import android.text.TextUtils;

import rx.Observable.OnSubscribe;

import com.lorleria.gartedex.mvp.presenter.CheckResourceNamePresenter;
import com.lorleria.gartedex.mvp.presenter.QueryProcessListPresenter;
import com.lorleria.gartedex.mvp.presenter.QueryProcessPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SuggestQueryOnSubscribe implements OnSubscribe<List<String>> {
    final Context context;
    final String keyword;
    final Map params;

    SuggestQueryOnSubscribe(Map params, String keyword, Context context) {
        this.params = params;
        this.keyword = keyword;
        this.context = context;
    }

    @Override
    public void call(rx.Subscriber<? super List<String>> subscriber) {
        fetchSuggestions(subscriber);
    }

    public void fetchSuggestions(rx.Subscriber<? super List<String>> subscriber) {
        if (!TextUtils.isEmpty(SearchSuggestUtil.currentFlag) && "ProcesssFlag".equals(SearchSuggestUtil
                .currentFlag)) {
            Map<String, String> map = new HashMap<String, String>();
            // Only the process mode sends the caller's params. "name" is put after putAll, so the
            // keyword replaces any "name" already in params.
            map.putAll(params);
            map.put("name", keyword);
            new QueryProcessListPresenter(new ProcessQueryCallback(SuggestQueryOnSubscribe.this, subscriber)).queryProcessList(map);
        } else if (!TextUtils.isEmpty(SearchSuggestUtil.currentFlag) && "ResourceFlag".equals(SearchSuggestUtil.currentFlag)) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("name", keyword);
            new CheckResourceNamePresenter(new ResourceQueryCallback(SuggestQueryOnSubscribe.this, subscriber))
                    .checkResourceByName
                            (map);
        }
        // This is a separate if rather than else-if, but the flag can equal only one of the three
        // strings, so at most one request starts.
        if (!TextUtils.isEmpty(SearchSuggestUtil.currentFlag) && "ListFlag".equals(SearchSuggestUtil.currentFlag)) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("name", keyword);
            new QueryProcessPresenter(new ListQueryCallback(SuggestQueryOnSubscribe.this, subscriber)).queryProcess(map);
        }
    }
}
