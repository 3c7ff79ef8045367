/*
 * Shows a full-width popup that lists farms as expandable groups, with each farm's lands as
 * children. Picking a land posts an EventLandBean on the default EventBus and closes the popup.
 * The constructor inflates the layout, binds the adapter, installs the listeners and sizes the
 * list from the group count. Expanding one group collapses every other group, and a tap below the
 * content panel dismisses the popup.
 */
package com.lorleria.gartedex.ui.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.LandChooseAdapter2;
import com.lorleria.gartedex.mvp.model.EventLandBean;
import com.lorleria.gartedex.mvp.model.LandChooseBean;
import com.gartedex.utils.DensityUtils2;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class LandChoosePopup3 extends PopupWindow {
    View contentView;
    private Context context;
    /**
     * Groups are shared with the adapter; the click handler indexes into this same list, so its
     * order must match what the adapter shows.
     */
    List<LandChooseBean.DataBean> groups;
    ExpandableListView listView;
    LandChooseAdapter2 adapter;

    public LandChoosePopup3(Context context, List<LandChooseBean.DataBean> groups) {
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_landchoose_period, null);
        this.context = context;
        this.groups = groups;

        listView = contentView.findViewById(R.id.el_landchoose);
        adapter = new LandChooseAdapter2(this.context, groups, R.layout.item_popchild_period_layout);
        listView.setAdapter(adapter);
        setupListeners();

        setOutsideTouchable(true);
        // Consumes every touch on the root view. On finger-up, any point below the bottom of
        // ly_pop_child counts as an outside tap and closes the popup. Y is measured relative to
        // contentView.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int childBottom = contentView.findViewById(R.id.ly_pop_child).getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > childBottom) {
                        dismiss();
                    }
                }
                return true;
            }
        });

        setContentView(contentView);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        // More than five groups caps the list at 224.5 dp; otherwise it gets (size + 2) * 40 dp,
        // so 3 groups give 200 dp. A null list keeps the layout's own height.
        if (groups != null) {
            layoutParams.height = (groups.size() > 5) ? DensityUtils2.dp2px(this.context, 224.5f) : DensityUtils2.dp2px(this.context, (groups.size() + 2) * 40);
        }
        listView.setLayoutParams(layoutParams);


    }

    private void setupListeners() {
        /**
         * 点击选项时触发该事件
         */
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            // Both positions index the shared groups list, so groups.get(groupPosion).getLands()
            // must have at least childPosion + 1 entries. The event carries the positions as well
            // as the names and ids.
            public boolean onChildClick(ExpandableListView arg0, View arg1, int groupPosion, int childPosion, long arg4) {
                EventLandBean landEvent = new EventLandBean();
                landEvent.setGroupposion(groupPosion);
                landEvent.setChildposion(childPosion);
                landEvent.setFarmname(groups.get(groupPosion).getName());
                landEvent.setFarmid(groups.get(groupPosion).getId());
                landEvent.setLandname(groups.get(groupPosion).getLands().get(childPosion).getName());
                landEvent.setLandid(groups.get(groupPosion).getLands().get(childPosion).getId());
                EventBus.getDefault().post(landEvent);
                dismiss();
                return false;
            }
        });
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView arg0, View arg1, int arg2,
                                        long arg3) {
                // Returning true stops the list's default handling, so the toggle here is the only
                // expand or collapse on a group tap.
                if (arg0.isGroupExpanded(arg2)) {
                    arg0.collapseGroup(arg2);
                } else {
                    //第二个参数表示展开时是否触发默认滚动动画
                    arg0.expandGroup(arg2, true);
                }
                //true 把事件消费了
                return true;
            }
        });
        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int arg0) {
                // Collapses every group except the one just expanded.
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    if (arg0 != i) {
                        listView.collapseGroup(i);
                    }
                }
            }
        });
    }
}
