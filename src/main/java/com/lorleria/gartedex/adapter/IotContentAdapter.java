/*
 * Binds each IotTrs.ContentBean reading to a row. It loads the picture, sets the name, and draws
 * the value on an HProgressBar whose scale is shifted to start at zero. It shows a low, high or
 * suitable tag only when both min and max limits exist. Tapping a row opens HistoryDataActivity
 * with the reading's name, target and unit, the time and machCode given at construction, and a
 * machType of 3. Rows are read from contents by position, not from the data argument of convert.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.mvp.model.IotTrs;
import com.lorleria.gartedex.ui.activity.HistoryDataActivity;
import com.lorleria.gartedex.widgets.HProgressBar;
import com.gartedex.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class IotContentAdapter extends BaseListAdapter {
    Context context;
    List<IotTrs.ContentBean> contents=new ArrayList<>();
    String time;
    String machCode;
    public IotContentAdapter(Context context, List<IotTrs.ContentBean> data, int layoutId,String time,String machCode) {
        super(context, data, layoutId);
        this.context=context;
        // contents holds the same list reference passed to super, so convert indexes this list by
        // the position it is given.
        contents=data;
        this.time=time;
        this.machCode=machCode;
    }

    @Override
    protected void convert(ItemClickViewHolder helper, Object data, final int position) {
        ImageView iv_tag = helper.findView(R.id.iv_tag);
        LinearLayout ll_iot = helper.findView(R.id.ll_iot);
        ImageView ivTag = helper.findView(R.id.iv_tag1);
        TextView tvTitle = helper.findView(R.id.tv_title);
        TextView tvTag = helper.findView(R.id.tv_tag);
        HProgressBar hProgressBar=helper.findView(R.id.hprogressbar);
        RelativeLayout rlTag=helper.findView(R.id.rl_tag);
        ImageLoader.loadImage(iv_tag,contents.get(position).getPicUrl(),context,0);
        tvTitle.setText(contents.get(position).getName());
        // A null defaultMin or defaultMax throws on unboxing.
        Integer defaultMin=contents.get(position).getDefaultMin();
        Integer defaultMax=contents.get(position).getDefaultMax();
        Integer max=contents.get(position).getMax();
        Integer min=contents.get(position).getMin();
        // A missing reading is drawn as 0 rather than failing on the comparisons and arithmetic
        // below.
        Float num=contents.get(position).getValue();
        if(num == null) {
            num = 0.0f;
        }
        // A negative range minimum shifts every value up by |defaultMin| so the bar starts at 0.
        // For example, defaultMin -20, defaultMax 60 and value 25 give max progress 80 and
        // progress 45.
        if(defaultMin<0) {
            hProgressBar.setmMaxProgress((defaultMax+Math.abs(defaultMin)));
            hProgressBar.setProgress(num+Math.abs(defaultMin));
            // A zero reading prints as "0" instead of the Float form "0.0". Any other value prints
            // as the Float's string, followed by the unit.
            hProgressBar.setText((num==0?"0":num)+contents.get(position).getUnit());
            if(max!=null&&min!=null){
                // The limit markers get the same shift as the progress so they line up with it on
                // the bar.
                hProgressBar.setLeftLimit(min+Math.abs(defaultMin));
                hProgressBar.setRightLimit(max+Math.abs(defaultMin));
            }
        }else {
            // A non-negative minimum is subtracted from everything. For example, defaultMin 10,
            // defaultMax 110 and value 35 give max progress 100 and progress 25. Both branches
            // amount to subtracting defaultMin.
            hProgressBar.setmMaxProgress((defaultMax-defaultMin));
            hProgressBar.setProgress(num-defaultMin);
            hProgressBar.setText((num==0?"0":num)+contents.get(position).getUnit());
            if(max!=null&&min!=null){
                hProgressBar.setLeftLimit(min-defaultMin);
                hProgressBar.setRightLimit(max-defaultMin);
            }
        }
        // The tag compares the raw reading with the raw min and max, not the shifted values. A
        // reading equal to either bound counts as suitable.
        if(max!=null&&min!=null){
            rlTag.setVisibility(View.VISIBLE);
            if(num<min){
                tvTag.setText("偏低");
                ivTag.setImageResource(R.mipmap.icon_piandi);
            }else if(num>max){
                tvTag.setText("偏高");
                ivTag.setImageResource(R.mipmap.icon_piangao);
            }else{
                tvTag.setText("适宜");
                ivTag.setImageResource(R.mipmap.icon_shiyi);
            }
        }else{
            // The tag is hidden when either limit is null.
            rlTag.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind and captures this bind's position, so a reused
        // row opens the item it currently shows.
        ll_iot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, HistoryDataActivity.class);
                intent.putExtra("title",contents.get(position).getName());
                intent.putExtra("time",time);
                intent.putExtra("machCode",machCode);
                intent.putExtra("type",contents.get(position).getTarget());
                intent.putExtra("unit",contents.get(position).getUnit());
                intent.putExtra("name",contents.get(position).getName());
                // machType is fixed at 3 here, whatever mode the enclosing screen uses.
                intent.putExtra("machType",3);
                context.startActivity(intent);
            }
        });
    }
}
