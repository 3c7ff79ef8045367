/*
 * Shows one weather image per page, each view stretched to the given width. The item count is the
 * weather list size divided by MyApplation.scale, and each item loads the URL of the first weather
 * entry on its page, at index position * scale.
 */
package com.lorleria.gartedex.internetofthings;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.mvp.model.InternetOfthingsBean.DataBean.WeatherBean;
import com.gartedex.utils.ImageLoader;

import java.util.List;

public class WeatherImageAdapter extends BaseListAdapter {
    private Context context;
    private List<WeatherBean> weatherList;
    private int width;

    public WeatherImageAdapter(Context context, List<WeatherBean> weatherList, int layoutId, int width) {
        super(context, weatherList, layoutId);
        this.context = context;
        this.weatherList = weatherList;
        this.width = width;
    }

    @Override
    protected void bindItem(ItemClickViewHolder viewHolder, Object item, int position) {
        // Reuses the view's existing layout params, changing only the width.
        ImageView imageView = viewHolder.findView(R.id.lllll);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = width;
        imageView.setLayoutParams(layoutParams);
        // With scale 6, position 2 loads the URL of entry 12.
        ImageLoader.loadImage(imageView, weatherList.get(position * MyApplation.scale).getUrl(), context, 0);
    }

    @Override
    public int getItemCount() {

        if (weatherList.size() == 0) {
            return 0;
        }

        // Integer division keeps position * scale below the list size, so the get in bindItem
        // stays in range; 13 entries with scale 6 give pages 0 and 1, which read entries 0 and 6.
        return weatherList.size() / MyApplation.scale;
    }
}
