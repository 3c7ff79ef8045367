/*
 * Shows a popup of crop levels in an expandable list. Tapping a level posts its position on the
 * EventBus and closes the popup, and tapping a group header toggles that group. All setup, from
 * listeners to window settings, happens in bindViews, which each constructor calls last, after
 * storing its arguments. An add icon, hidden when hideAdd is true, opens AddCropLevelActivity for
 * cropInfoId and cropType.
 */
package com.lorleria.gartedex.ui.pop;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.CropLevelAdapter;
import com.lorleria.gartedex.callback.CountCallback;
import com.lorleria.gartedex.callback.PositionCallback;
import com.lorleria.gartedex.mvp.model.CropLevelBean;
import com.lorleria.gartedex.ui.activity.AddCropLevelActivity;

import java.util.List;

public class CropLevelPopup extends PopupWindow {
    Context context;
    View contentView;
    private List<CropLevelBean.DataBean> levels;
    ExpandableListView expandableList;
    private ImageView cancelIcon;
    private ImageView addIcon;
    private CropLevelAdapter adapter;
    String cropInfoId;
    int cropType = 0;
    private boolean hideAdd = false;

    /**
     * Field initializers run before the constructor body, so both callbacks already exist when
     * bindViews passes them to the adapter.
     */
    private CountCallback itemListener = new CountCallback() {
        @Override
        public void onCount(int position) {
            // The position goes out as a String, e.g. 3 becomes "3", and then the popup closes.
            org.greenrobot.eventbus.EventBus.getDefault().post("" + position);
            dismiss();
        }
    };

    /**
     * Toggles only the tapped group, so several groups can be open at once.
     */
    private PositionCallback groupListener = new PositionCallback() {
        @Override
        public void onPosition(int position) {
            if (expandableList.isGroupExpanded(position)) {
                expandableList.collapseGroup(position);
            } else {
                expandableList.expandGroup(position);
            }
        }
    };

    public CropLevelPopup(Context context, List<CropLevelBean.DataBean> levels, String cropInfoId, int cropType, boolean hideAdd) {
        this.contentView = LayoutInflater.from(context).inflate(R.layout.pop_croplevelchoose, null);
        this.cropInfoId = cropInfoId;
        this.context = context;
        this.levels = levels;
        this.cropType = cropType;
        this.hideAdd = hideAdd;
        bindViews();
    }

    /**
     * cropType keeps its default of 0 here. The last constructor also leaves cropInfoId null, and
     * the add icon still sends both values as extras.
     */
    public CropLevelPopup(Context context, List<CropLevelBean.DataBean> levels, String cropInfoId, boolean hideAdd) {
        this.contentView = LayoutInflater.from(context).inflate(R.layout.pop_croplevelchoose, null);
        this.cropInfoId = cropInfoId;
        this.context = context;
        this.levels = levels;
        this.hideAdd = hideAdd;
        bindViews();
    }

    public CropLevelPopup(Context context, List<CropLevelBean.DataBean> levels, boolean hideAdd) {
        this.contentView = LayoutInflater.from(context).inflate(R.layout.pop_croplevelchoose, null);
        this.hideAdd = hideAdd;
        this.context = context;
        this.levels = levels;
        bindViews();
    }

    private void bindViews() {
        expandableList = contentView.findViewById(R.id.el_croplevel);
        cancelIcon = contentView.findViewById(R.id.iv_pop_cancle);
        addIcon = contentView.findViewById(R.id.iv_pop_add);
        // hideAdd must be assigned before this runs, which is why every constructor sets it before
        // calling bindViews.
        if (hideAdd) {
            addIcon.setVisibility(View.GONE);
        }
        cancelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        addIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, AddCropLevelActivity.class).putExtra("cropInfoId", cropInfoId).putExtra("cropType", cropType));
                dismiss();
            }
        });
        adapter = new CropLevelAdapter(context, levels, itemListener, groupListener);
        expandableList.setAdapter(adapter);
        setOutsideTouchable(true);
        // Closes on a release above the top of ly_pop_child: with top 500, a release at y 200
        // dismisses and one at y 650 does not. Returning true consumes every touch on the content
        // view.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int top = contentView.findViewById(R.id.ly_pop_child).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        dismiss();
                    }
                }
                return true;
            }
        });

        setContentView(contentView);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        // Being focusable lets the popup take key input, so the back key closes it.
        setFocusable(true);
        setAnimationStyle(R.style.PopupWindow);
        setBackgroundDrawable(null);
    }
}
