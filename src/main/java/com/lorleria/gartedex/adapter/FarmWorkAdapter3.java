/*
 * Binds farm-work history rows, each showing a name, a time, a labelled executor name, an optional
 * horizontal photo strip and a divider. The mode string picks both the data source and the
 * controls. Mode "5" reads processList from the third constructor and hides both checkboxes; every
 * other mode reads farmWorkList. Mode "1" shows a selection checkbox whose state lives in the
 * application-wide isCheckedList, indexed by row position, and caps new ticks through
 * selectedCount; mode "2" hides both checkboxes.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.mvp.model.ZsChooseFarmWorkBean;
import com.lorleria.gartedex.mvp.model.ZsUploadBean;
import com.gartedex.utils.RecyclerViewHelper;
import com.lorleria.gartedex.widgets.BetterGesturesRecyclerView;

import java.util.List;

//历史数据列表
public class FarmWorkAdapter3 extends BaseListAdapter {
    private Context context;
    private List<ZsChooseFarmWorkBean.DataBean> farmWorkList;
    private String mode;
    /**
     * Running count of ticked rows for this adapter instance. It starts at 0 unless the fourth
     * constructor passes a value, and only user clicks in mode "1" change it.
     */
    int selectedCount;
    private List<ZsUploadBean.ProcessDtoListBean> processList;
    public FarmWorkAdapter3(Context context, List<ZsChooseFarmWorkBean.DataBean> farmWorkList, int itemlayoutId,String mode) {
        super(context, farmWorkList, itemlayoutId);
        this.context = context;
        this.farmWorkList = farmWorkList;
        this.mode = mode;
    }
    public FarmWorkAdapter3(Context context, List<ZsChooseFarmWorkBean.DataBean> farmWorkList, int itemlayoutId,String mode,int selectedCount) {
        super(context, farmWorkList, itemlayoutId);
        this.context = context;
        this.farmWorkList = farmWorkList;
        this.mode = mode;
        this.selectedCount = selectedCount;
    }
    /**
     * Mode comes before the layout id so this signature differs from the first constructor's;
     * after generic erasure both lists are plain List and the two constructors would otherwise
     * clash. farmWorkList stays null here, so this constructor only fits mode "5".
     */
    public FarmWorkAdapter3(Context context, List<ZsUploadBean.ProcessDtoListBean> processList,String mode, int itemlayoutId) {
        super(context, processList, itemlayoutId);
        this.context = context;
        this.processList = processList;
        this.mode = mode;
    }
    @Override
    protected void convert(ItemClickViewHolder holder, Object item, final int position) {
        BetterGesturesRecyclerView rv = (BetterGesturesRecyclerView)holder.findView(R.id.rv_choosefarmwork);
        View lineView =holder.findView(R.id.view_line);
        final CheckBox checkBox = (CheckBox)holder.findView(R.id.cb_choosefarmwork);
        CheckBox cb_tag = (CheckBox)holder.findView(R.id.cb_tag);
        if(mode.equals("5")) {
            checkBox.setVisibility(View.GONE);
            cb_tag.setVisibility(View.GONE);
            TextView tv_name = (TextView)holder.findView(R.id.tv_name);
            TextView tv_time = (TextView)holder.findView(R.id.tv_time);
            TextView tv_excutename = (TextView)holder.findView(R.id.tv_excutename);
            tv_name.setText(processList.get(position).getProName());
            tv_time.setText(processList.get(position).getTime());
            tv_excutename.setText("负责人："+processList.get(position).getExcuteName());
            // A null photo list hides the strip. Otherwise a new PhotoAdapter2 and layout manager
            // are built on every bind, replacing whatever a recycled view held for another row.
            if(processList.get(position).getPicList()==null){
                rv.setVisibility(View.GONE);
            }else{
                rv.setVisibility(View.VISIBLE);
                PhotoAdapter2 photoAdapter = new PhotoAdapter2(context,processList.get(position).getPicList(),R.layout.layout_photo);
                RecyclerViewHelper.createHorizontalGridLayoutManager(context, rv, 1);
                rv.setAdapter(photoAdapter);
            }
            // Only the last row hides its divider. The else branch is needed because a recycled
            // view may still be GONE from an earlier last row.
            if(position==processList.size()-1){
                lineView.setVisibility(View.GONE);
            }else{
                lineView.setVisibility(View.VISIBLE);
            }
        } else {
            if(mode.equals("1")){
                cb_tag.setVisibility(View.INVISIBLE);
                checkBox.setVisibility(View.VISIBLE);
                // The listener is replaced before the restore at the end of this branch. That way
                // the setChecked call there writes to this row's slot, not to the position
                // captured by a recycled view's old listener.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            MyApplation.getInstance().isCheckedList.set(position, true);
                        } else {
                            MyApplation.getInstance().isCheckedList.set(position, false);
                        }
                    }
                });

                // Runs only on user clicks, after the CheckBox has already toggled itself, so
                // isChecked() gives the new state. If selectedCount is already 30, a new tick is
                // undone, which also stores false through the change listener. Otherwise a tick
                // adds one and an untick subtracts one.
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (checkBox.isChecked()) {
                            if(selectedCount>29){
                                checkBox.setChecked(false);
                            }else{
                                selectedCount++;
                            }

                        } else {
                            selectedCount--;
                        }
                    }});
                // Restores this row's stored state. isCheckedList needs an entry at every row
                // position, or get throws.
                checkBox.setChecked(MyApplation.getInstance().isCheckedList.get(position));
            }else if(mode.equals("2")){
                checkBox.setVisibility(View.GONE);
                cb_tag.setVisibility(View.GONE);
            }
                // Runs for every mode other than "5". Modes other than "1" and "2" leave the
                // checkbox visibility as the recycled view had it.
                TextView tv_name = (TextView)holder.findView(R.id.tv_name);
                TextView tv_time = (TextView)holder.findView(R.id.tv_time);
                TextView tv_excutename = (TextView)holder.findView(R.id.tv_excutename);
                tv_name.setText(farmWorkList.get(position).getProName());
                tv_time.setText(farmWorkList.get(position).getTime());
                tv_excutename.setText("负责人："+farmWorkList.get(position).getExcuteName());
                if(farmWorkList.get(position).getPicList()==null){
                    rv.setVisibility(View.GONE);
                }else{
                    rv.setVisibility(View.VISIBLE);
                    PhotoAdapter2 photoAdapter = new PhotoAdapter2(context,farmWorkList.get(position).getPicList(),R.layout.layout_photo);
                    RecyclerViewHelper.createHorizontalGridLayoutManager(context, rv, 1);
                    rv.setAdapter(photoAdapter);
                }
                if(position==farmWorkList.size()-1){
                    lineView.setVisibility(View.GONE);
                }else{
                    lineView.setVisibility(View.VISIBLE);
                }
            }
    }
}
