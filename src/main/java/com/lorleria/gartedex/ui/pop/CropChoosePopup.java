/*
 * Full-screen popup listing crops as "catalog_category" strings. Tapping a row posts an
 * EventBusNameIdBean of type "crop" with the row text, the category id and the row position, then
 * closes the popup. Layout and outside-tap closing come from ChoosePopupFrame.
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

import com.lorleria.gartedex.mvp.model.EventBusNameIdBean;
import com.lorleria.gartedex.mvp.model.WorkProgressCropBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 作物下拉选择(工作进度)：每行为"品类_作物"，点一行时发出 EventBusNameIdBean(type "crop"，
 * name 为该行文字，id 为作物品类 id)并关闭
 */
public class CropChoosePopup extends PopupWindow {

    public CropChoosePopup(Context context, final List<WorkProgressCropBean.DataBean> crops) {
        super(context);
        // The names are built in the same order as crops, so one adapter position indexes both
        // lists in the click handler.
        final List<String> names = new ArrayList<>();
        for (WorkProgressCropBean.DataBean crop : crops) {
            names.add(crop.getCatalogName() + "_" + crop.getCategoryName());
        }
        ListView listView = new ListView(context);
        listView.setBackgroundColor(0xFFFFFFFF);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EventBusNameIdBean event = new EventBusNameIdBean();
                event.setType("crop");
                event.setName(names.get(position));
                // The category id is turned into a string by concatenation, for example 12 becomes
                // "12".
                event.setId("" + crops.get(position).getCategoryId());
                event.setPosition(position);
                EventBus.getDefault().post(event);
                // The event is posted before the popup closes, so subscribers get the selection
                // even if they react by changing the screen.
                dismiss();
            }
        });
        setContentView(ChoosePopupFrame.wrap(context, listView, this));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The popup fills the screen; the list keeps its own height inside the frame, and the dim
        // 0xb0000000 background shows around it.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Being focusable lets the back key close the popup, and outside touches close it as well.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }
}
