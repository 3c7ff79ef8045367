/*
 * Shows the lands of one group, given by bigPosition, as rows with a name, a check icon and a
 * divider. In selectable mode a tap toggles the row's entry in a shared map keyed by group and
 * then by row, with a limit on the total checked across all groups, and refresh redraws the
 * checks. Otherwise a tap posts the land's name and id on the default EventBus.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.mvp.model.CropGrowingLandBean;
import com.lorleria.gartedex.mvp.model.EventBusNameIdBean;
import com.gartedex.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Map;

public class CropLandAdapter extends BaseListAdapter {

    boolean selectable;
    /**
     * The outer key is a group index matched against bigPosition and the inner key is a row
     * position. The click handler counts true values in every group, so the limit covers the whole
     * map and not just this group.
     */
    Map<Integer, Map<Integer, Boolean>> selectedMap;
    Context context;
    List<CropGrowingLandBean.DataBean.LandsBean> lands;
    int bigPosition;

    public CropLandAdapter(Context context, List<CropGrowingLandBean.DataBean.LandsBean> data, int layoutResId, boolean selectable, Map<Integer, Map<Integer, Boolean>> selectedMap, int bigPosition) {
        super(context, data, layoutResId);
        this.context = context;
        this.lands = data;
        this.selectable = selectable;
        this.selectedMap = selectedMap;
        this.bigPosition = bigPosition;
    }

    /**
     * selectedMap stays unset here; bindView and the click handler read it only when selectable is
     * true.
     */
    public CropLandAdapter(Context context, List<CropGrowingLandBean.DataBean.LandsBean> data, int layoutResId, boolean selectable, int bigPosition) {
        super(context, data, layoutResId);
        this.context = context;
        this.lands = data;
        this.selectable = selectable;
        this.bigPosition = bigPosition;
    }

    @Override
    protected void bindView(ItemClickViewHolder viewHolder, Object item, final int position) {

        TextView textView = (TextView) viewHolder.findView(R.id.tv_land);
        ImageView imageView = (ImageView) viewHolder.findView(R.id.iv_duigou);

        View lineView = viewHolder.findView(R.id.view_line);

        textView.setText(lands.get(position).getLandName());

        // The last row hides its divider so no line trails the list.
        if (position == lands.size() - 1) {
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }

        if (selectable) {
            // Unboxing the inner value needs an entry for every row of this group; the check icon
            // mirrors it.
            if (selectedMap.get(bigPosition).get(position)) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }


        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectable) {
                    if (selectedMap.get(bigPosition).get(position)) {
                        selectedMap.get(bigPosition).put(position, false);
                    } else {
                        // Counts checked rows in all groups. With three checked, count is 3, so a
                        // fourth is added; with four, the toast shows, so four is the most that
                        // can be chosen.
                        int count = 0;
                        for (Map.Entry<Integer, Map<Integer, Boolean>> entry : selectedMap.entrySet()) {

                            for (Map.Entry<Integer, Boolean> entry1 : entry.getValue().entrySet()) {
                                if (entry1.getValue()) {
                                    count++;
                                }
                            }
                        }

                        if (count > 3) {
                            ToastUtil.showToast(context, context.getString(R.string.zdxz4gdk));
                        } else {
                            selectedMap.get(bigPosition).put(position, true);
                        }
                    }
                    refresh();
                } else {
                    // In non-selectable mode the land name, its id as a string, the group index
                    // and the type "land" are posted in one bean.
                    EventBusNameIdBean nameIdBean = new EventBusNameIdBean();
                    nameIdBean.setName(lands.get(position).getLandName());
                    nameIdBean.setId(lands.get(position).getLandId() + "");
                    nameIdBean.setBigPosition(bigPosition);
                    nameIdBean.setType("land");
                    EventBus.getDefault().post(nameIdBean);

                }
            }
        });
    }
}
