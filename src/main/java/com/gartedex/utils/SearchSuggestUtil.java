/*
 * Wires an EditText to a live suggestion list. Text changes are debounced 150 ms, then the list
 * visibility is set and the adapter cleared on empty text, empty text is dropped, and each
 * remaining text starts a query on the io scheduler. switchMap keeps only the newest query's
 * stream. Results come back on the main thread to fill the ListView. currentFlag, processList and
 * resourceList are static and shared: the query callbacks fill the lists and the click listener
 * reads them by position, so the last bindSearchView call sets the mode for all bound fields.
 */
package com.gartedex.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import rx.Observable;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.model.CheckResourceByNameBean;
import com.lorleria.gartedex.mvp.model.QueryProcessBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SearchSuggestUtil {

    /**
     * Suggestion mode, one of "ProcesssFlag", "ResourceFlag" or "ListFlag". It is read when each
     * query starts and when each item is clicked.
     */
    static String currentFlag;
    static List<QueryProcessBean> processList = new ArrayList<QueryProcessBean>();
    static List<CheckResourceByNameBean.DataBean> resourceList = new ArrayList<CheckResourceByNameBean.DataBean>();

    /**
     * Only the EditText is used. The context and adapter arguments do not affect the listener.
     */
    private static AdapterView.OnItemClickListener createItemClickListener(final Context context,
                                                                           final ArrayAdapter<String> adapter, final EditText
                                                                                   editText) {
        return new SuggestItemClickListener(editText);
    }


    public static void bindSearchView(final Context context, final EditText queryEditText,
                                      final ArrayAdapter<String> adapter, final ListView listView, final String flag, final Map<String, String> params) {
        currentFlag = flag;
        // The visibility step runs before the empty filter, so clearing empty text still happens
        // even though empty text is never queried.
        com.jakewharton.rxbinding.widget.RxTextView.textChangeEvents(queryEditText)
                .debounce(150L, TimeUnit.MILLISECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(new SuggestVisibilityAction(flag, queryEditText, listView, adapter))
                .filter(new NonEmptyFilter())
                .switchMap(new SuggestQueryFunc(context, params))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SuggestShowAction(context, adapter, listView, queryEditText),
                        new SuggestErrorAction());
    }


    /**
     * Builds a cold Observable. The lookup only starts when switchMap subscribes to it.
     */
    static Observable<List<String>> querySuggestions(Context context,
                                              String query, Map<String, String> params) {
        return Observable.create(new SuggestQueryOnSubscribe(params, query, context));
    }

    static void showSuggestions(final Context context, List<String> suggestions, ArrayAdapter<String> adapter, ListView
            listView, final EditText
                                        editText) {
        // With no adapter given, each result builds a new adapter and a new click listener. With
        // one given, it is refilled in place, and no click listener is attached here.
        if (adapter == null) {
            ArrayAdapter<String> suggestionAdapter = new ArrayAdapter<String>(context,
                    R.layout.item_textview, R.id.tc_choosecrop, suggestions);
            listView.setAdapter(suggestionAdapter);
            listView.setOnItemClickListener(createItemClickListener(context, suggestionAdapter,
                    editText));
        } else {
            adapter.clear();
            adapter.addAll(suggestions);
            adapter.notifyDataSetChanged();
        }
    }

    static void clearAdapterIfEmpty(com.jakewharton.rxbinding.widget.TextViewTextChangeEvent event, ArrayAdapter<String> adapter) {
        // Trimmed, so whitespace-only text also counts as empty and clears the list.
        String query = event.text().toString().trim();

        if (adapter != null && TextUtils.isEmpty(query)) {
            adapter.clear();
            adapter.notifyDataSetChanged();
        }
    }
}
