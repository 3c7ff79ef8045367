/*
 * Full-screen popup listing base names from BaseLandBean rows. Tapping a row posts an
 * EventBusNameIdBean with the caller's type, the row name, its id and its position, then closes
 * the popup. The type lets each subscriber tell which chooser sent the event. Layout and
 * outside-tap closing come from ChoosePopupFrame.
 */
package com.lorleria.gartedex.ui.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lorleria.gartedex.mvp.model.BaseLandBean;
import com.lorleria.gartedex.mvp.model.EventBusNameIdBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 基地(农场)下拉选择：点一行时发出 EventBusNameIdBean(type 为构造时给的类型，name 为基地名，
 * id 为基地 id，没有 id 的"全部基地"行为 "")并关闭；点列表以外的半透明区域关闭
 */
public class LandChoosePopup extends PopupWindow {

    public LandChoosePopup(Context context, final List<BaseLandBean.DataBean> lands, final String type) {
        super(context);
        // names is built in the same order as lands, so a click position indexes both.
        List<String> names = new ArrayList<>();
        for (BaseLandBean.DataBean land : lands) {
            names.add(land.getName());
        }
        ListView listView = new ListView(context);
        listView.setBackgroundColor(0xFFFFFFFF);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BaseLandBean.DataBean land = lands.get(position);
                EventBusNameIdBean event = new EventBusNameIdBean();
                event.setType(type);
                event.setName(land.getName());
                // A row with a null id, such as an "all" entry, sends "" instead of the text
                // "null".
                event.setId(land.getId() == null ? "" : "" + land.getId());
                event.setPosition(position);
                // Every subscriber to EventBusNameIdBean receives this event and must check the
                // type itself.
                EventBus.getDefault().post(event);
                dismiss();
            }
        });
        setContentView(ChoosePopupFrame.wrap(context, listView, this));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focus lets the back key close the popup, and outside touches close it as well.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }
}
