/*
 * Draws one HistogramView bar per block of MyApplation.scale readings of the device at
 * selectedIndex, using the first reading's getJyl value; blocks without a value keep their space
 * but show nothing. setSelectedIndex switches the device, which changes both getItemCount and the
 * bound data.
 */
package com.lorleria.gartedex.internetofthings;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.mvp.model.InternetOfthingsBean;
import com.lorleria.gartedex.widgets.HistogramView;

import java.util.List;

public class HistogramAdapter extends BaseListAdapter {

    private Context context;
    private List<InternetOfthingsBean.DataBean.IotsBean> iotsList;
    private int width, selectedIndex;

    public HistogramAdapter(Context context, List<InternetOfthingsBean.DataBean.IotsBean> iotsList, int layoutId, int width, int selectedIndex) {
        super(context, iotsList, layoutId);
        this.context = context;
        this.iotsList = iotsList;
        this.width = width;
        this.selectedIndex = selectedIndex;
    }

    /**
     * Only stores the index; the list has to be redrawn by the caller before the new device's bars
     * appear.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    protected void onBindItem(ItemClickViewHolder viewHolder, Object item, int position) {
        HistogramView htg_jyl = viewHolder.findView(R.id.htg_jyl);
        ViewGroup.LayoutParams layoutParams = htg_jyl.getLayoutParams();
        layoutParams.width = width;
        htg_jyl.setLayoutParams(layoutParams);
        // Null or empty text leaves an INVISIBLE bar that still takes its width; otherwise the
        // text is parsed with Double.parseDouble, which throws NumberFormatException on
        // non-numeric input.
        if (!TextUtils.isEmpty(iotsList.get(selectedIndex).getIot().get(MyApplation.scale * position).getJyl())) {
            htg_jyl.setVisibility(View.VISIBLE);
            htg_jyl.setData(Double.parseDouble(iotsList.get(selectedIndex).getIot().get(position * MyApplation.scale).getJyl()), 150, width);
        } else {
            htg_jyl.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // The device list itself is indexed without a size check, so iotsList must hold an entry
        // at selectedIndex.
        if (iotsList.get(selectedIndex).getIot().size() == 0) return 0;
        return iotsList.get(selectedIndex).getIot().size() / MyApplation.scale;
    }
}
