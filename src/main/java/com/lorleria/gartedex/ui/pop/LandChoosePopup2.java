/*
 * Shows a content-height popup that lists either farms or lands by name and reports the tapped one
 * through SelectionCallback before closing. Each constructor fills one of the two lists and stores
 * type, then binds views and listeners and sets up the window. type decides which list the adapter
 * and the click handler read, so it must match the list that constructor filled. A touch released
 * below ly_pop_child closes the popup without a selection.
 */
package com.lorleria.gartedex.ui.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.LandNameAdapter;
import com.lorleria.gartedex.callback.SelectionCallback;
import com.lorleria.gartedex.mvp.model.FarmAllLandBean;
import com.lorleria.gartedex.mvp.model.LandBean;

import java.util.List;

public class LandChoosePopup2 extends PopupWindow {
    private Context context;
    private ListView listView;
    private TextView cancelButton;
    View contentView;
    /**
     * Filled by the first constructor and read only when type is "farm".
     */
    List<LandBean.DataBean> landList;
    /**
     * Filled by the second constructor and read for any type other than "farm".
     */
    List<FarmAllLandBean.DataBean> farmLandList;
    private LandNameAdapter adapter;
    SelectionCallback landListener;
    String type;

    public LandChoosePopup2(Context context, List<LandBean.DataBean> dataList, SelectionCallback landListener, String type) {
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_landhoose, null);
        this.context = context;
        this.landListener = landListener;
        this.landList = dataList;
        this.type = type;
        bindViews();
        bindListeners();
        setOutsideTouchable(true);
        // Closes on a release below the bottom of ly_pop_child: with bottom 400, a release at y
        // 520 dismisses. Returning true consumes every touch.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int bottom = contentView.findViewById(R.id.ly_pop_child).getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > bottom) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        setContentView(contentView);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.PopupWindow);
        setBackgroundDrawable(null);
    }

    /**
     * The argument order differs from the other constructor because both would otherwise erase to
     * the same signature, since List is generic, and Java rejects that.
     */
    public LandChoosePopup2(Context context, List<FarmAllLandBean.DataBean> farmLandList, String type, SelectionCallback landListener) {
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_landhoose, null);
        this.context = context;
        this.landListener = landListener;
        this.farmLandList = farmLandList;
        this.type = type;
        bindViews();
        bindListeners();
        setOutsideTouchable(true);
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int bottom = contentView.findViewById(R.id.ly_pop_child).getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > bottom) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        setContentView(contentView);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.PopupWindow);
        setBackgroundDrawable(null);
    }

    private void bindViews() {
        listView = contentView.findViewById(R.id.lv_choosecrop);
        cancelButton = contentView.findViewById(R.id.tv_cancel);
        // type must not be null, since equals is called on it. "farm" builds the adapter from
        // landList, and any other value builds it from farmLandList.
        if (type.equals("farm")) {
            adapter = new LandNameAdapter(context, landList, R.layout.item_chooseecroppop, type);
        } else {
            adapter = new LandNameAdapter(context, farmLandList, type, R.layout.item_chooseecroppop);
        }
        listView.setAdapter(adapter);
    }

    private void bindListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        adapter.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (type.equals("farm")) {
                    landListener.onSelected("farm", landList.get(position).getName(), landList.get(position).getId());
                } else {
                    landListener.onSelected("land", farmLandList.get(position).getName(), farmLandList.get(position).getId());
                }
                dismiss();
            }
        });
    }
}
