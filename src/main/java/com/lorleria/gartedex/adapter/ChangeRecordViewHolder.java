/*
 * Caches the views of one change-record row, looking each one up by id once, when the holder is
 * built, so binding code can set them directly.
 */
package com.lorleria.gartedex.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorleria.gartedex.R;

public class ChangeRecordViewHolder {
    /**
     * The fields are package-private so ChangeRecordAdapter, in the same package, writes to them
     * without accessors.
     */
    LinearLayout contentLayout;
    TextView timeView;
    TextView cropNameView;
    TextView beforeView;
    TextView afterView;
    TextView addView;
    TextView personView;
    TextView typeView;
    TextView levelView;

    /**
     * The view must be a row whose layout holds all these ids, because findViewById gives null for
     * an id it cannot find.
     */
    public ChangeRecordViewHolder(View view) {
        contentLayout = (LinearLayout) view.findViewById(R.id.ll_content);
        timeView = (TextView) view.findViewById(R.id.tv_time);
        cropNameView = (TextView) view.findViewById(R.id.tv_cropname);
        beforeView = (TextView) view.findViewById(R.id.tv_num_changebefor);
        afterView = (TextView) view.findViewById(R.id.tv_num_changeafter);
        addView = (TextView) view.findViewById(R.id.tv_num_add);
        personView = (TextView) view.findViewById(R.id.tv_changeperson);
        typeView = (TextView) view.findViewById(R.id.tv_changetype);
        levelView = (TextView) view.findViewById(R.id.tv_croplevel);

    }
}
