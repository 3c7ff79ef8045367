package com.lorleria.gartedex.ui.pop;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lorleria.gartedex.mvp.model.EventBusNameIdBean;
import com.lorleria.gartedex.mvp.model.WorkerBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的员工选择列表：点一行时发出 EventBusNameIdBean(type "user"，name 为员工名，id 为员工 id)并关闭
 */
public class WorkerChoosePopup extends PopupWindow {

    public WorkerChoosePopup(Activity context, final List<WorkerBean.DataBean> workers) {
        super(context);
        List<String> names = new ArrayList<>();
        for (WorkerBean.DataBean worker : workers) {
            names.add(worker.getName());
        }
        ListView listView = new ListView(context);
        listView.setBackgroundColor(0xFFFFFFFF);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WorkerBean.DataBean worker = workers.get(position);
                EventBusNameIdBean event = new EventBusNameIdBean();
                event.setType("user");
                event.setName(worker.getName());
                event.setId("" + worker.getId());
                event.setPosition(position);
                EventBus.getDefault().post(event);
                dismiss();
            }
        });
        setContentView(ChoosePopupFrame.wrap(context, listView, this, Gravity.BOTTOM));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
