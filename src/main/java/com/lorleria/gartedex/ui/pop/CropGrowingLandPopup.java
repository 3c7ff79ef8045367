/*
 * Shows a full-screen popup that lists land groups in an expandable list, lets the user pick lands
 * and confirms the pick. Each constructor inflates the layout, then binds views, then builds the
 * adapter and window in setupList, then wires clicks in setupListeners. Each step reads views or
 * fields set by the one before it. selectionMap is shared between the adapter (only when showMore
 * is true) and the confirm button, which posts the map once it holds a true flag. At most one
 * group is open at a time.
 */
package com.lorleria.gartedex.ui.pop;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.LandExpandableAdapter;
import com.lorleria.gartedex.mvp.model.CropGrowingLandBean;
import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.widgets.MaxHighExapleListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CropGrowingLandPopup extends PopupWindow {
    Context context;
    /**
     * Index of the one expanded group, or -1 when none is open; only the group click listener
     * changes it.
     */
    int expandedGroup = -1;
    View contentView;
    private List<CropGrowingLandBean.DataBean> dataList;
    private LandExpandableAdapter landAdapter;
    MaxHighExapleListView landList;
    /**
     * Holds one copied list of lands per entry of dataList, in the same order, so group i of the
     * adapter reads groupLands.get(i).
     */
    private List<List<CropGrowingLandBean.DataBean.LandsBean>> groupLands = new ArrayList<>();
    private boolean showMore;
    private TextView sureButton;
    private TextView cancelButton;
    /**
     * Maps a group index to an inner map of Integer keys to selection flags. It starts empty with
     * the first constructor. The same object goes to the adapter when showMore is true and is read
     * by the confirm button.
     */
    Map<Integer, Map<Integer, Boolean>> selectionMap = new HashMap<>();
    private LinearLayout moreChooseLayout;

    public CropGrowingLandPopup(Context context, List<CropGrowingLandBean.DataBean> dataList, boolean showMore) {
        this.contentView = LayoutInflater.from(context).inflate(R.layout.pop_cropgrowing_landhoose, null);
        this.context = context;
        this.dataList = dataList;
        this.showMore = showMore;
        bindViews();
        if (showMore) {
            moreChooseLayout.setVisibility(View.VISIBLE);
        }
        setupList();
        setupListeners();
    }

    public CropGrowingLandPopup(Context context, List<CropGrowingLandBean.DataBean> dataList, boolean showMore, Map<Integer, Map<Integer, Boolean>> selectionMap) {
        this.contentView = LayoutInflater.from(context).inflate(R.layout.pop_cropgrowing_landhoose, null);
        this.context = context;
        this.dataList = dataList;
        this.showMore = showMore;
        // copy the given selection so changes made here do not touch the caller's maps
        for (HashMap.Entry<Integer, Map<Integer, Boolean>> entry1 : selectionMap.entrySet()) {
            Map<Integer, Boolean> booleanMap = new HashMap<>();
            for (HashMap.Entry<Integer, Boolean> entry2 : entry1.getValue().entrySet()) {
                booleanMap.put(entry2.getKey(), entry2.getValue());
            }
            this.selectionMap.put(entry1.getKey(), booleanMap);
        }
        bindViews();
        if (showMore) {
            moreChooseLayout.setVisibility(View.VISIBLE);
        }
        // The copy above must be complete before setupList hands selectionMap to the adapter; a
        // null selectionMap argument fails earlier, at entrySet.
        setupList();
        setupListeners();
    }

    private void bindViews() {
        landList = contentView.findViewById(R.id.lv_choosecrop);
        moreChooseLayout = contentView.findViewById(R.id.ll_morechoose);
        sureButton = contentView.findViewById(R.id.tv_sure);
        cancelButton = contentView.findViewById(R.id.tv_cancel);
    }

    private void setupList() {
        for (int i = 0; i < dataList.size(); i++) {
            List<CropGrowingLandBean.DataBean.LandsBean> list = new ArrayList<>();
            // getLands() must not return null, since ArrayList.addAll throws a
            // NullPointerException on a null collection.
            list.addAll(dataList.get(i).getLands());
            groupLands.add(list);
        }
        if (showMore) {
            landAdapter = new LandExpandableAdapter(context, dataList, groupLands, showMore, selectionMap);
        } else {
            landAdapter = new LandExpandableAdapter(context, dataList, groupLands, showMore);
        }
        landList.setAdapter(landAdapter);
        setOutsideTouchable(true);
        // Closes when a finger lifts below the bottom of ly_pop_child: with bottom 600, a release
        // at y 750 dismisses and one at y 400 does not. Returning true consumes every touch, so
        // the later ACTION_UP still arrives here.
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
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        setFocusable(true);
    }

    private void setupListeners() {
        // With group 2 open, tapping group 5 collapses 2, expands 5 and stores 5; tapping 5 again
        // collapses it and resets the field to -1. Returning true marks the click handled, so the
        // list does not toggle the group a second time.
        landList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (expandedGroup != -1) {
                    if (expandedGroup == groupPosition) {
                        landList.collapseGroup(expandedGroup);
                        expandedGroup = -1;
                        return true;
                    } else {
                        landList.collapseGroup(expandedGroup);
                    }
                }
                landList.expandGroup(groupPosition);
                expandedGroup = groupPosition;
                return true;
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean flag = false;
                // flag ends true if any inner value in any group is true. For example,
                // {0={1=false, 3=true}} gives true, while an empty map or all-false values give
                // false. A null flag would fail when unboxed.
                for (Map.Entry<Integer, Map<Integer, Boolean>> entry1 : selectionMap.entrySet()) {
                    HashMap<Integer, Boolean> booleanMap = new HashMap<>();
                    for (Map.Entry<Integer, Boolean> entry2 : entry1.getValue().entrySet()) {
                        if (entry2.getValue()) {
                            flag = true;
                        }
                    }
                }
                // With a selection, selectionMap itself, not a copy, goes to
                // org.greenrobot.eventbus.EventBus.getDefault().post and the popup closes. With none, the popup stays
                // open and shows a toast.
                if (flag) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(selectionMap);
                    dismiss();
                } else {
                    ToastUtil.showToast(context, context.getString(R.string.qzsxzygdk));
                }
            }
        });
    }

    @Override
    public void showAsDropDown(View anchor) {
        // From API 24 on, the height becomes the screen height minus the bottom of the anchor's
        // visible rectangle, for example 1920 - 300 = 1620, so the window fills only the space
        // under the anchor. Older versions keep the MATCH_PARENT height set in setupList.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }
}
