/*
 * Shows a list of crop units in a popup and reports the tapped unit over EventBus. The constructor
 * inflates the layout, fills the list through CropUnitAdapter and attaches the item listener. A
 * tap posts the unit's name and id with type "unit" and closes the popup. A release below the
 * ly_pop_child panel also closes it.
 */
package com.lorleria.gartedex.ui.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.CropUnitAdapter;
import com.lorleria.gartedex.mvp.model.EventBusNameIdBean;
import com.lorleria.gartedex.mvp.model.LibCropBean;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class UnitChoosePopup extends PopupWindow {
    View rootView;

    private Context context;
    List<LibCropBean.DataBean.UnitsBean> units;
    private CropUnitAdapter unitAdapter;
    private ListView unitListView;

    public UnitChoosePopup(Context context, List<LibCropBean.DataBean.UnitsBean> unitList) {
        rootView = LayoutInflater.from(context).inflate(R.layout.pop_oilib_choose, null);
        this.context = context;
        this.units = unitList;

        //绑定控件的代码
        unitListView = (ListView) rootView.findViewById(R.id.lv_choosecrop);
        unitAdapter = new CropUnitAdapter(this.context, unitList, R.layout.item_chooseecroppop);
        unitListView.setAdapter(unitAdapter);
        bindItemClick();

        // 监听窗口的触摸事件
        setOutsideTouchable(true);
        // Returns true for every event, so the root view consumes all touches. Only an ACTION_UP
        // whose y lies below the panel's bottom edge dismisses.
        rootView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                int height = rootView.findViewById(R.id.ly_pop_child).getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

        // 设置PopupWindow的View
        this.setContentView(rootView);
        // The height wraps the list content instead of filling the screen, and no background
        // drawable is set.
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow是否能响应外部点击事件
        this.setFocusable(true);
        this.setBackgroundDrawable(null);
    }

    /**
     * 给适配器的条目设置一些点击事件的监听
     */
    private void bindItemClick() {
        unitAdapter.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes units, the same list handed to the adapter. The id becomes a
                // String by concatenation, so 12 becomes "12". The event carries type "unit"
                // alongside the name and id.
                EventBusNameIdBean eventBusNameIdBean = new EventBusNameIdBean();
                eventBusNameIdBean.setName(units.get(position).getUnitName());
                eventBusNameIdBean.setId(units.get(position).getUnitId() + "");
                eventBusNameIdBean.setType("unit");
                EventBus.getDefault().post(eventBusNameIdBean);
                dismiss();
            }
        });
    }

}
