/*
 * Shows a list of units in a full-screen popup and reports the tapped row over EventBus as a
 * string before closing. The list goes straight to CropUnitAdapter2, and row taps arrive through
 * the adapter's own listener rather than the ListView's. The popup also closes on the cancel text
 * or on a release above the inner ly_pop_child layout.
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
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.CropUnitAdapter2;
import com.lorleria.gartedex.mvp.model.UnitBean;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 选择单位
 */
public class CropChoosePop extends PopupWindow {
    View contentView;
    private Context context;
    private TextView cancelView;
    private ListView listView;
    private List<UnitBean.DataBean> units;
    private CropUnitAdapter2 adapter;

    public CropChoosePop(Context context, List<UnitBean.DataBean> units) {
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_cropchoose,null);
        this.context = context;
        this.units = units;
        cancelView = (TextView)contentView.findViewById(R.id.tv_cancel);
        listView = (ListView)contentView.findViewById(R.id.lv_choosecrop);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The adapter receives the same list reference the popup keeps in units.
        adapter = new CropUnitAdapter2(this.context,units,R.layout.item_chooseecroppop);
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The index is appended to a fixed prefix, so row 2 posts "unitposition2".
                // Subscribers have to strip the prefix to get the number back. The post comes
                // before dismiss(), so the event is sent while the window is still showing.
                EventBus.getDefault().post("unitposition"+position);
                dismiss();
            }
        });
        setOutsideTouchable(true);
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The top is looked up on every touch event, so a later layout change moves the
                // dismiss boundary with it.
                int top = contentView.findViewById(R.id.ly_pop_child).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Only releases above the child close the popup. Releases beside or below it
                    // do nothing.
                    if (y < top) {
                        dismiss();
                    }
                }
                // Consuming every touch stops events on the full-screen content from falling
                // through to the window behind.
                return true;
            }
        });
        setContentView(contentView);

        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        setFocusable(true);
        // The animation style is applied when the popup is shown and when it is dismissed.
        setAnimationStyle( R.style.PopupWindow);
        setBackgroundDrawable(null);
    }
}
