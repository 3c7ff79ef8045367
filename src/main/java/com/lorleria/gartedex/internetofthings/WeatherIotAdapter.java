/*
 * Fills one centred, fixed-width text cell per sampled row. In mode "1" the cell shows a weather
 * entry's getWindCN value; in mode "2" it shows the getFj value from the iots entry picked by
 * index. getItemCount and bindItem use the same step, MyApplation.scale. The count is the source
 * size divided by scale, and row p reads element p*scale. Both methods must therefore see the same
 * mode, index and lists.
 */
package com.lorleria.gartedex.internetofthings;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.mvp.model.InternetOfthingsBean;

import java.util.List;

public class WeatherIotAdapter extends BaseListAdapter {
    private Context context;
    private List<InternetOfthingsBean.DataBean.IotsBean> iots;
    private List<InternetOfthingsBean.DataBean.WeatherBean> weathers;

    private int itemWidth;
    private String mode;//模式1=气象，2=物联网
    /**
     * Picks which iots entry supplies the rows in mode "2"; getItemCount reads iots.get(index), so
     * index must be within iots whenever iots is not empty.
     */
    private int index;


    public WeatherIotAdapter(Context context, List<InternetOfthingsBean.DataBean.WeatherBean> weathers, List<InternetOfthingsBean.DataBean.IotsBean> iots, int iRes, int itemWidth
            , String mode, int index) {
        // The base adapter receives only the weather list; the rows come from getItemCount and the
        // fields set below.
        super(context, weathers, iRes);
        this.context = context;
        this.iots = iots;
        this.weathers = weathers;
        this.index = index;
        this.itemWidth = itemWidth;
        this.mode = mode;

    }

    @Override
    protected void bindItem(ItemClickViewHolder holder, Object item, int position) {

        // The width is set again on every bind, so a reused cell always ends up exactly itemWidth
        // wide, whatever it held before.
        TextView tvTemp = (TextView) holder.findView(R.id.lllll);
        ViewGroup.LayoutParams layoutParams = tvTemp.getLayoutParams();
        layoutParams.width = itemWidth;
        tvTemp.setLayoutParams(layoutParams);
        tvTemp.setGravity(Gravity.CENTER);
        tvTemp.setTextSize(10);
        tvTemp.setTextColor(context.getResources().getColor(R.color.colorAccent4));

        if (mode.equals("1")) {
            // Rows are sampled and not read one by one: with scale 3, row 2 reads weather element
            // 6.
            tvTemp.setText(weathers.get(position * MyApplation.scale).getWindCN());
        } else if (mode.equals("2")) {
            InternetOfthingsBean.DataBean.IotsBean.IotBean iotBean = iots.get(index).getIot().get(position * MyApplation.scale);
            tvTemp.setText(iotBean.getFj());
        }
    }

    /**
     * Only stores the new mode and index; nothing is redrawn here, so the shown rows change only
     * on the next count and bind.
     */
    public void setMode(String newMode, int newIndex) {

        index = newIndex;
        mode = newMode;

    }

    @Override
    public int getItemCount() {
        int size = 0;
        if (mode.equals("1")) {
            if (weathers.size() == 0) {
                return size;

            }
            // Integer division drops the remainder: 10 entries with scale 3 give 3 rows, reading
            // elements 0, 3 and 6.
            return weathers.size() / MyApplation.scale;
        } else {
            if (iots.size() == 0) {
                return size;

            }
            if (iots.get(index).getIot().size() == 0) {
                return size;
            }
            return iots.get(index).getIot().size() / MyApplation.scale;
        }


    }


}
