package com.lorleria.gartedex.ui.pop;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorleria.gartedex.mvp.model.CropGrawEventBean;

import org.greenrobot.eventbus.EventBus;

/**
 * SpinnerPopup 的列表：每行显示一个作物或环境要素的名称，选中的(popup.selectedMap 中为 true)显示为蓝色；
 * 点一行时发出 CropGrawEventBean(type 为弹窗类型，onclickPosition 为行号)，由页面切换选中状态
 */
class SpinnerAdapter extends BaseAdapter {

    private static final int SELECTED_COLOR = 0xFF5C9BFF;
    private static final int NORMAL_COLOR = 0xFF333333;

    private final SpinnerPopup popup;

    SpinnerAdapter(SpinnerPopup popup) {
        this.popup = popup;
    }

    @Override
    public int getCount() {
        if (popup.cropDataList != null) {
            return popup.cropDataList.size();
        }
        return popup.envirDataList == null ? 0 : popup.envirDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return popup.cropDataList != null ? popup.cropDataList.get(position) : popup.envirDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            holder = new ItemHolder(popup);
            TextView textView = new TextView(parent.getContext());
            float density = parent.getContext().getResources().getDisplayMetrics().density;
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * density)));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setBackgroundColor(0xFFFFFFFF);
            holder.textView = textView;
            convertView = textView;
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        String label = popup.cropDataList != null ? popup.cropDataList.get(position).getLabel()
                : popup.envirDataList.get(position).getLabel();
        holder.textView.setText(label);
        Boolean selected = popup.selectedMap == null ? null : popup.selectedMap.get(position);
        holder.textView.setTextColor(selected != null && selected ? SELECTED_COLOR : NORMAL_COLOR);
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CropGrawEventBean event = new CropGrawEventBean();
                event.setType(popup.type);
                event.setOnclickPosition(position);
                EventBus.getDefault().post(event);
            }
        });
        return convertView;
    }
}
