/*
 * Handles a click on a suggestion row. It puts the chosen name into the EditText and posts a
 * StringEvent with the name and id on the default EventBus. The mode comes from the shared
 * SearchSuggestUtil.currentFlag. The clicked position indexes the static list the last query
 * callback filled in display order. Any other flag value makes the click do nothing.
 */
package com.gartedex.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.lorleria.gartedex.mvp.model.StringEvent;

final class SuggestItemClickListener implements AdapterView.OnItemClickListener {
    final EditText editText;

    SuggestItemClickListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int
            position, final long id) {
        if (!TextUtils.isEmpty(SearchSuggestUtil.currentFlag) && "ProcesssFlag".equals(SearchSuggestUtil
                .currentFlag)) {
            // "ProcesssFlag" and "ListFlag" both read processList, because both process callbacks
            // fill it.
            editText.setText(SearchSuggestUtil.processList.get(position).getProName());
            org.greenrobot.eventbus.EventBus.getDefault().post(new StringEvent(SearchSuggestUtil.processList.get(position).getProName(), SearchSuggestUtil
                    .processList
                    .get(position).getId()));
        } else if (!TextUtils.isEmpty(SearchSuggestUtil.currentFlag) && "ResourceFlag".equals(SearchSuggestUtil
                .currentFlag)) {
            editText.setText(SearchSuggestUtil.resourceList.get(position).getResName());
            // The resource id is turned into a String with + "" so it fits StringEvent.
            org.greenrobot.eventbus.EventBus.getDefault().post(new StringEvent(SearchSuggestUtil.resourceList.get(position).getResName(), SearchSuggestUtil
                    .resourceList
                    .get(position).getId() + ""));
        } else if (!TextUtils.isEmpty(SearchSuggestUtil.currentFlag) && "ListFlag".equals(SearchSuggestUtil
                .currentFlag)) {
            editText.setText(SearchSuggestUtil.processList.get(position).getProName());
            org.greenrobot.eventbus.EventBus.getDefault().post(new StringEvent(SearchSuggestUtil.processList.get(position).getProName(), SearchSuggestUtil
                    .processList
                    .get(position).getId()));
        }
    }
}
