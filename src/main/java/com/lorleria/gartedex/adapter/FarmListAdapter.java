/*
 * Feeds an ExpandableListView with one group per farm and one child per entry in that farm's work
 * list. getGroupView hands off to getLandChooseView, which fills in the farm name, weather, total
 * count and an arrow that shows the expanded state. getChildView first picks the icon, title, unit
 * and grow-button visibility from the entry's type. It then fills the creator and executor rows
 * from the entry's status and type. Both kinds of row reuse recycled views through a holder kept
 * in the view's tag, which is why the branches set visibility and background colours explicitly.
 * The current user id, read from preferences, decides which person rows get the highlight
 * background.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.model.FarmListBean;
import com.gartedex.utils.DateUtil;
import com.gartedex.utils.DensityUtils;
import com.gartedex.utils.NumberFormatUtil;
import com.gartedex.utils.PreferencesUtils;
import com.gartedex.utils.TextEllipsizer;

import java.util.List;

/**
 * 农场列表的adapter，按农场分组显示农事。
 */

public class FarmListAdapter extends BaseExpandableListAdapter {

    /**
     * Groups are the farms in this list and children are the entries of each farm's work list. The
     * list is stored by reference, so changes to it appear only after the owner notifies the
     * registered observers.
     */
    private Context context;
    private List<FarmListBean> farmList;
    /**
     * Layout inflated for every child row. It must contain each id looked up in getChildView
     * (iv_typ through ll_bcch), otherwise findViewById leaves the matching holder field null.
     */
    private int childLayoutId;


    public FarmListAdapter(Context context, List<FarmListBean> farmList, int childLayoutId) {
        this.context = context;
        this.farmList = farmList;
        this.childLayoutId = childLayoutId;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);

    }

    @Override
    public int getGroupCount() {
        // A null list gives no groups instead of failing.
        return farmList != null ? farmList.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns zero children when the whole list or this farm's work list is null; the farm
        // entry at groupPosition is expected to be non-null.
        return farmList == null || farmList.get(groupPosition).getWorkList() == null
                ? 0 : farmList.get(groupPosition).getWorkList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return farmList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the work entry itself. Callers must pass positions below getChildrenCount, which
        // is zero when the work list is null.
        return farmList.get(groupPosition).getWorkList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions. A group's id is its index, and a child's id is its index within its
        // group, so child ids repeat across groups and only the combined id from
        // getCombinedChildId tells them apart.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The parent is not used; getLandChooseView builds the whole group row.
        return getLandChooseView(groupPosition, isExpanded, convertView);
    }

    /**
     * 拿到农场分组的View
     */
    private View getLandChooseView(int groupPosition, boolean isExpanded, View convertView) {
        // Holder pattern: the views are looked up only when a new row is inflated, and a recycled
        // row returns its holder through getTag.
        LandChooseHolder holder;
        if (convertView == null) {
            // Inflating without a parent means the root element's layout_* attributes in the item
            // layout are not applied as layout params.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_expandablelistview_farmlist, null);
            holder = new LandChooseHolder(this);
            holder.arrow = (ImageView) convertView.findViewById(R.id.iv_landchoose_right);
            holder.weather = (TextView) convertView.findViewById(R.id.tv_landchoose_weather);
            holder.landName = (TextView) convertView.findViewById(R.id.tv_landchoose_landname);
            holder.number = (TextView) convertView.findViewById(R.id.tv_landchoose_number);
            convertView.setTag(holder);
        } else {
            holder = (LandChooseHolder) convertView.getTag();
        }
        // The arrow is set in both states on every bind, because a recycled row may come from a
        // group that was in the other state.
        if (isExpanded) {
            holder.arrow.setImageResource(R.mipmap.icon_landchoose_down);
        } else {
            holder.arrow.setImageResource(R.mipmap.icon_landchoose_right);
        }
        holder.landName.setText(farmList.get(groupPosition).getFarmName());
        holder.weather.setText(farmList.get(groupPosition).getRealWeather());
        // Shows the farm's total count followed by the tiao string, so a total of 5 displays as
        // "5" with that suffix.
        holder.number.setText(farmList.get(groupPosition).getTotalNum() +context.getString(R.string.tiao));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // Same holder pattern as the group rows, but inflated from childLayoutId.
        ChildViewHolder holder;
        if (convertView == null) {
            holder = new ChildViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(childLayoutId, null);
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_typ);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvUnit = (TextView) convertView.findViewById(R.id.tv_unit);
            holder.tvPlot = (TextView) convertView.findViewById(R.id.tv_dikuai);
            holder.rlPdr = (RelativeLayout) convertView.findViewById(R.id.rl_pdr);
            holder.rlZxr = (RelativeLayout) convertView.findViewById(R.id.rl_zxr);
            holder.tvPdr = (TextView) convertView.findViewById(R.id.tv_pdr);
            holder.tvPdrTime = (TextView) convertView.findViewById(R.id.tv_pdr_time);
            holder.tvZxr = (TextView) convertView.findViewById(R.id.tv_zxr);
            holder.tvZxrTime = (TextView) convertView.findViewById(R.id.tv_zxr_time);
            holder.rgGrows = (RadioGroup) convertView.findViewById(R.id.ll_bcch);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        //根据类型显示不同的图标，文字，单位和作物按钮。
        if (farmList.get(groupPosition).getWorkList().get(childPosition).getType() == 1) {
            holder.ivIcon.setBackgroundResource(R.mipmap.icon_nsjl);
            holder.tvTitle.setText(farmList.get(groupPosition).getWorkList().get(childPosition).getProName() + "");
            holder.tvUnit.setVisibility(View.VISIBLE);
            holder.rgGrows.setVisibility(View.GONE);
        } else if (farmList.get(groupPosition).getWorkList().get(childPosition).getType() == 2) {
            holder.ivIcon.setBackgroundResource(R.mipmap.icon_jhn);
            holder.tvTitle.setText(farmList.get(groupPosition).getWorkList().get(childPosition).getProName());
            holder.tvUnit.setVisibility(View.VISIBLE);
            holder.rgGrows.setVisibility(View.GONE);
        } else if (farmList.get(groupPosition).getWorkList().get(childPosition).getType() == 3) {
            holder.ivIcon.setBackgroundResource(R.mipmap.icon_jhw);
            holder.tvTitle.setText(farmList.get(groupPosition).getWorkList().get(childPosition).getProName());
            holder.tvUnit.setVisibility(View.VISIBLE);
            holder.rgGrows.setVisibility(View.GONE);
        } else if (farmList.get(groupPosition).getWorkList().get(childPosition).getType() == 4) {
            holder.ivIcon.setBackgroundResource(R.mipmap.icon_tjxj_work);
            // With category parent "A" and sub "B", the title reads "A-B".
            holder.tvTitle.setText(farmList.get(groupPosition).getWorkList().get(childPosition).getCatParentName() + "-" + farmList.get(groupPosition).getWorkList().get(childPosition).getCatSubName());
            // bindGrowButtons sets rgGrows visibility itself; the buttons show only for completed
            // entries that have grows.
            bindGrowButtons(groupPosition, childPosition, holder.rgGrows);
            holder.tvUnit.setVisibility(View.GONE);
        } else if (farmList.get(groupPosition).getWorkList().get(childPosition).getType() == 5) {
            holder.ivIcon.setBackgroundResource(R.mipmap.icon_tjxj_work);
            holder.tvTitle.setText(farmList.get(groupPosition).getWorkList().get(childPosition).getCatParentName() + "-" + farmList.get(groupPosition).getWorkList().get(childPosition).getCatSubName());
            holder.tvUnit.setVisibility(View.GONE);
            bindGrowButtons(groupPosition, childPosition, holder.rgGrows);
        }else if(farmList.get(groupPosition).getWorkList().get(childPosition).getType() == 6){
            holder.ivIcon.setBackgroundResource(R.mipmap.icon_data);
            holder.tvUnit.setVisibility(View.GONE);
            holder.rgGrows.setVisibility(View.GONE);
            // Only an acquisition type equal to "1" picks the zwsj1 title; a null, empty or any
            // other value picks hjsj.
            if (!TextUtils.isEmpty(farmList.get(groupPosition).getWorkList().get(childPosition).getAcquisitionType())&&farmList.get(groupPosition).getWorkList().get(childPosition).getAcquisitionType().equals("1")){
                holder.tvTitle.setText(context.getString(R.string.zwsj1));
            }else{
                holder.tvTitle.setText(context.getString(R.string.hjsj));
            }
        }else if(farmList.get(groupPosition).getWorkList().get(childPosition).getType() == 7){
            holder.ivIcon.setBackgroundResource(R.mipmap.icon_recovery);
            holder.tvTitle.setText(farmList.get(groupPosition).getWorkList().get(childPosition).getCatParentName() + "-" + farmList.get(groupPosition).getWorkList().get(childPosition).getCatSubName());
            holder.tvUnit.setVisibility(View.GONE);
            holder.rgGrows.setVisibility(View.GONE);
        } else {
            // For any other type, only the grow buttons are hidden here.
            holder.rgGrows.setVisibility(View.GONE);
        }
        // Plot line is the dk prefix, then the farm name and the land name joined by an em dash;
        // each name goes through TextEllipsizer.ellipsize with a limit of 8.
        holder.tvPlot.setText(context.getString(R.string.dk) + TextEllipsizer.ellipsize(farmList.get(groupPosition).getWorkList().get(childPosition).getFarmName(), 8) + "—" + TextEllipsizer.ellipsize(farmList.get(groupPosition).getWorkList().get(childPosition).getLandName(),8));
        // User id from the "User" preferences under "userid", or empty when absent.
        // bindCreatorName and bindExecutorName compare it with the entry's ids to choose the
        // highlight background.
        String userId = (String) PreferencesUtils.getValue(context, "User", "userid", "");
        // Both amounts are formatted once here with parseTwoDecimals and reused by whichever
        // status branch below writes tvUnit.
        String realAmount = NumberFormatUtil.parseTwoDecimals(farmList.get(groupPosition).getWorkList().get(childPosition).getReal_excute_amount());
        String planAmount = NumberFormatUtil.parseTwoDecimals(farmList.get(groupPosition).getWorkList().get(childPosition).getPlan_excute_amount());
        // Status splits the rows three ways. COMPLETED varies by type and hides the creator time.
        // CONFIRMED is the same for every type. Any other status varies by type and shows the
        // creator time.
        if (farmList.get(groupPosition).getWorkList().get(childPosition).getStatus().equals("COMPLETED")) {
            holder.tvPdrTime.setVisibility(View.GONE);
            if (farmList.get(groupPosition).getWorkList().get(childPosition).getType() == 4) {//不显示派单人
                holder.rlPdr.setVisibility(View.GONE);
                // An empty title makes bindExecutorName use its default zxr label.
                bindExecutorName(groupPosition, childPosition, holder.rlZxr, holder.tvZxr, userId, "");
                holder.tvZxrTime.setText(context.getString(R.string.zxsj) + farmList.get(groupPosition).getWorkList().get(childPosition).getExcuteTime());
            } else if (farmList.get(groupPosition).getWorkList().get(childPosition).getType() == 2 || farmList.get(groupPosition).getWorkList().get(childPosition).getType() == 3) {
                // Types 2 and 3 keep both person rows and show the time from getShiJiWanchengTime.
                holder.rlPdr.setVisibility(View.VISIBLE);
                bindCreatorName(groupPosition, childPosition, holder.rlPdr, holder.tvPdr, userId);
                bindExecutorName(groupPosition, childPosition, holder.rlZxr, holder.tvZxr, userId, "");
                holder.tvZxrTime.setText(context.getString(R.string.sjwcsj) + farmList.get(groupPosition).getWorkList().get(childPosition).getShiJiWanchengTime());
                // Completed rows show only the planned amount with its unit name, while the other
                // statuses show real/plan.
                holder.tvUnit.setText(planAmount +farmList.get(groupPosition).getWorkList().get(childPosition).getExcuteUnitName());
            } else if (farmList.get(groupPosition).getWorkList().get(childPosition).getType() == 1) {
                holder.rlPdr.setVisibility(View.GONE);
                bindExecutorName(groupPosition, childPosition, holder.rlZxr, holder.tvZxr, userId, "");
                holder.tvZxrTime.setText(context.getString(R.string.wcsj) + farmList.get(groupPosition).getWorkList().get(childPosition).getShiJiWanchengTime());
                holder.tvUnit.setText(planAmount +farmList.get(groupPosition).getWorkList().get(childPosition).getExcuteUnitName());

            }else if (farmList.get(groupPosition).getWorkList().get(childPosition).getType() == 5) {
                holder.rlPdr.setVisibility(View.VISIBLE);
                bindExecutorName(groupPosition, childPosition, holder.rlZxr, holder.tvZxr, userId, "");
                bindCreatorName(groupPosition, childPosition, holder.rlPdr, holder.tvPdr, userId);
                // Type 5 hid tvUnit above, so this branch writes no amount.
                holder.tvZxrTime.setText(context.getString(R.string.sjzxsj) + farmList.get(groupPosition).getWorkList().get(childPosition).getShiJiZhiXinTime());
            }else if (farmList.get(groupPosition).getWorkList().get(childPosition).getType() == 6) {
                holder.rlPdr.setVisibility(View.GONE);
                bindExecutorName(groupPosition, childPosition, holder.rlZxr, holder.tvZxr, userId, "");
                holder.tvZxrTime.setText(context.getString(R.string.cjsj) + farmList.get(groupPosition).getWorkList().get(childPosition).getCaiJiTime());
            }else if (farmList.get(groupPosition).getWorkList().get(childPosition).getType() == 7) {
                holder.rlPdr.setVisibility(View.GONE);
                // Type 7 passes the jlr string as the label, so the executor text reads that
                // label, a full-width colon, then the user name.
                bindExecutorName(groupPosition, childPosition, holder.rlZxr, holder.tvZxr, userId,context.getString(R.string.jlr) );
                // Only the date part of the time is shown, through DateUtil.getDatePart.
                holder.tvZxrTime.setText(context.getString(R.string.cssj) + DateUtil.getDatePart(farmList.get(groupPosition).getWorkList().get(childPosition).getShiJiZhiXinTime()));
            }
        } else if (farmList.get(groupPosition).getWorkList().get(childPosition).getStatus().equals("CONFIRMED")) {
            // A confirmed entry shows both person rows and both times for every type.
            holder.rlPdr.setVisibility(View.VISIBLE);
            holder.tvPdrTime.setVisibility(View.VISIBLE);
            bindCreatorName(groupPosition, childPosition, holder.rlPdr, holder.tvPdr, userId);
            bindExecutorName(groupPosition, childPosition, holder.rlZxr, holder.tvZxr, userId, "");
            holder.tvPdrTime.setText(context.getString(R.string.yqjssj) + farmList.get(groupPosition).getWorkList().get(childPosition).getYaoQiuJieShuTime());
            holder.tvZxrTime.setText(context.getString(R.string.zjwcsj) + farmList.get(groupPosition).getWorkList().get(childPosition).getZuiJinWanChengTime());
            // Progress is real/plan plus unit name. For example, if parseTwoDecimals gives "3.00"
            // and "10.00" and the unit name is "kg", the text is "3.00/10.00kg".
            holder.tvUnit.setText(realAmount + "/" + planAmount + farmList.get(groupPosition).getWorkList().get(childPosition).getExcuteUnitName());
        } else {
            // Statuses other than COMPLETED and CONFIRMED: types 2 and 3 and the final branch show
            // getYaoQiuKaiShiTime and getPaiDanTime with real/plan amounts, while type 5 shows
            // getYaoQiuZhiXinTime and leaves tvUnit alone.
            if (farmList.get(groupPosition).getWorkList().get(childPosition).getType() == 2 || farmList.get(groupPosition).getWorkList().get(childPosition).getType() == 3) {
                holder.rlPdr.setVisibility(View.VISIBLE);
                holder.tvPdrTime.setVisibility(View.VISIBLE);
                bindCreatorName(groupPosition, childPosition, holder.rlPdr, holder.tvPdr, userId);
                bindExecutorName(groupPosition, childPosition, holder.rlZxr, holder.tvZxr, userId, "");
                holder.tvPdrTime.setText(context.getString(R.string.yqkssj) + farmList.get(groupPosition).getWorkList().get(childPosition).getYaoQiuKaiShiTime());
                holder.tvZxrTime.setText(context.getString(R.string.pdsj) + farmList.get(groupPosition).getWorkList().get(childPosition).getPaiDanTime());
                holder.tvUnit.setText(realAmount + "/" + planAmount + farmList.get(groupPosition).getWorkList().get(childPosition).getExcuteUnitName());
            }else if (farmList.get(groupPosition).getWorkList().get(childPosition).getType() == 5) {
                holder.rlPdr.setVisibility(View.VISIBLE);
                holder.tvPdrTime.setVisibility(View.VISIBLE);
                bindExecutorName(groupPosition, childPosition, holder.rlZxr, holder.tvZxr, userId, "");
                bindCreatorName(groupPosition, childPosition, holder.rlPdr, holder.tvPdr, userId);
                holder.tvPdrTime.setText(context.getString(R.string.yqzxsj) + farmList.get(groupPosition).getWorkList().get(childPosition).getYaoQiuZhiXinTime());
                holder.tvZxrTime.setText(context.getString(R.string.pdsj) + farmList.get(groupPosition).getWorkList().get(childPosition).getPaiDanTime());
            } else {
                // Covers types 1, 4, 6, 7 and any unknown type.
                holder.rlPdr.setVisibility(View.VISIBLE);
                holder.tvPdrTime.setVisibility(View.VISIBLE);
                bindCreatorName(groupPosition, childPosition, holder.rlPdr, holder.tvPdr, userId);
                bindExecutorName(groupPosition, childPosition, holder.rlZxr, holder.tvZxr, userId, "");
                holder.tvPdrTime.setText(context.getString(R.string.yqkssj) + farmList.get(groupPosition).getWorkList().get(childPosition).getYaoQiuKaiShiTime());
                holder.tvZxrTime.setText(context.getString(R.string.pdsj) + farmList.get(groupPosition).getWorkList().get(childPosition).getPaiDanTime());
                holder.tvUnit.setText(realAmount + "/" + planAmount + farmList.get(groupPosition).getWorkList().get(childPosition).getExcuteUnitName());

            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report themselves selectable, so child click listeners on the list receive
        // clicks.
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the list ask each item whether it is enabled instead of assuming
        // all of them are.
        return false;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {

    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return super.getCombinedChildId(groupId, childId);
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return super.getCombinedGroupId(groupId);
    }

    /**
     * 绑定派单人信息
     *
     * @param groupPosition
     * @param childPosition
     * @param rlPdr
     * @param tvPdr
     * @param userId
     */
    private void bindCreatorName(int groupPosition, int childPosition, RelativeLayout rlPdr, TextView tvPdr, String userId) {
        // Label is the pdr string followed by the entry's create name.
        tvPdr.setText(context.getString(R.string.pdr) + farmList.get(groupPosition).getWorkList().get(childPosition).getCreateName());
        // createBy is turned into a string by concatenation before the comparison, so a numeric id
        // such as 42 matches a stored user id "42"; a null createBy becomes "null".
        if (userId.equals("" + farmList.get(groupPosition).getWorkList().get(childPosition).getCreateBy())) {
            // Both branches set a colour, which clears a highlight left over from a recycled row.
            rlPdr.setBackgroundColor(context.getResources().getColor(R.color.text_bg));
        } else {
            rlPdr.setBackgroundColor(context.getResources().getColor(R.color.pure_white));
        }
    }

    /**
     * 绑定执行人信息
     *
     * @param groupPosition
     * @param childPosition
     * @param rlZxr
     * @param tvZxr
     * @param userId
     * @param titleName
     */
    private void bindExecutorName(int groupPosition, int childPosition, RelativeLayout rlZxr, TextView tvZxr, String userId,String titleName) {
        // An empty or null title falls back to the zxr string as the prefix; a given title gets a
        // full-width colon after it.
        if(TextUtils.isEmpty(titleName)){
            tvZxr.setText(context.getString(R.string.zxr) + farmList.get(groupPosition).getWorkList().get(childPosition).getUserName());
        }else{
            tvZxr.setText(titleName + "：" + farmList.get(groupPosition).getWorkList().get(childPosition).getUserName());
        }

        // Same string comparison as in bindCreatorName, but against executorId, and both branches
        // again set a colour.
        if (userId.equals("" + farmList.get(groupPosition).getWorkList().get(childPosition).getExecutorId())) {
            rlZxr.setBackgroundColor(context.getResources().getColor(R.color.text_bg));
        } else {
            rlZxr.setBackgroundColor(context.getResources().getColor(R.color.pure_white));
        }
    }

    /**
     * 已完成的农事绑定作物列表的按钮。
     *
     * @param groupPosition
     * @param childPosition
     * @param rgGrows
     */
    private void bindGrowButtons(int groupPosition, int childPosition, RadioGroup rgGrows) {
        // Buttons appear only for COMPLETED entries with a non-empty grows list; every other case
        // hides the group.
        if (farmList.get(groupPosition).getWorkList().get(childPosition).getStatus().equals("COMPLETED")) {
            if (farmList.get(groupPosition).getWorkList().get(childPosition).getGrows() != null && !farmList.get(groupPosition).getWorkList().get(childPosition).getGrows().isEmpty()) {
                rgGrows.setVisibility(View.VISIBLE);
                // Existing buttons are removed first, so a recycled row does not keep the previous
                // entry's buttons; with three grows, the group ends up holding exactly three
                // buttons.
                rgGrows.removeAllViews();
                for (int i = 0; i < farmList.get(groupPosition).getWorkList().get(childPosition).getGrows().size(); i++) {
                    // Each button is inflated from radiobutton_layout, wraps its content and gets
                    // 5 dp left and right margins converted by DensityUtils.dpToPx.
                    RadioButton rb = (RadioButton) LayoutInflater.from(context).inflate(R.layout.radiobutton_layout, null);
                    RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                            RadioGroup.LayoutParams.WRAP_CONTENT,
                            RadioGroup.LayoutParams.WRAP_CONTENT);
                     params.setMargins(DensityUtils.dpToPx(context,5), 0, DensityUtils.dpToPx(context,5), 0);
                    rb.setText(farmList.get(groupPosition).getWorkList().get(childPosition).getGrows().get(i).getGrowName());
                    rgGrows.addView(rb, params);
                }
            } else {
                rgGrows.setVisibility(View.GONE);
            }
        } else {
            rgGrows.setVisibility(View.GONE);
        }
    }


}
