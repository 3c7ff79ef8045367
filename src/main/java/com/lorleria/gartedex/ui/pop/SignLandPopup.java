/*
 * Shows a full-width popup listing lands; choosing one posts an EventBusNameIdBean tagged
 * "signland" on the default EventBus and closes. The layout, adapter and dismiss-on-outside-tap
 * handling are the same as for the plain land popup. The only difference is the type tag, which
 * lets subscribers tell the two selections apart.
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
import com.lorleria.gartedex.adapter.LandAdapter2;
import com.lorleria.gartedex.mvp.model.BaseLandBean;
import com.lorleria.gartedex.mvp.model.EventBusNameIdBean;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class SignLandPopup extends PopupWindow {

    View contentView;
    private Context context;
    List<BaseLandBean.DataBean> items;
    private ListView listView;
    private LandAdapter2 adapter;
    private String type;


    public SignLandPopup(Context context, List<BaseLandBean.DataBean> items) {
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_landhoose, null);
        this.context = context;
        this.items = items;
        this.type = type;
        listView = contentView.findViewById(R.id.lv_choosecrop);
        adapter = new LandAdapter2(this.context, items, R.layout.item_chooseecroppop);
        listView.setAdapter(adapter);
        setupItemListener();

        setOutsideTouchable(true);
        // Consumes all touches; lifting a finger below the bottom of ly_pop_child, in contentView
        // coordinates, dismisses the popup.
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
        setBackgroundDrawable(null);

    }

    private void setupItemListener() {
        // The position reported by the adapter indexes items directly, so the adapter and this
        // popup must hold the same list.
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EventBusNameIdBean eventBusNameIdBean = new EventBusNameIdBean();
                eventBusNameIdBean.setName(items.get(position).getName());
                eventBusNameIdBean.setId("" + items.get(position).getId());
                // The "signland" tag is what separates this selection from the "land" one when
                // both reach the same subscriber.
                eventBusNameIdBean.setType("signland");
                EventBus.getDefault().post(eventBusNameIdBean);
                dismiss();
            }
        });
    }
}
