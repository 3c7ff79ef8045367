/*
 * Backs an expandable list of unexecuted work items grouped by farm. Each UnExecutedBean is one
 * group, and its getList holds the child items. getGroupView shows the farm name, an arrow that
 * matches the expanded state and the number of children. getChildView fills a ChildViewHolder3
 * with each item's icon, title, plot, sender, executor and amount, and highlights the sender or
 * executor block when its id matches the user id stored in preferences. bindClickListener wires a
 * tap on a child to open a screen chosen by the item's type: polling, planOut or planIn.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.model.UnExecutedBean;
import com.lorleria.gartedex.ui.activity.BcchDetailsActivity;
import com.lorleria.gartedex.ui.activity.FieldInspectionAddActivity;
import com.lorleria.gartedex.ui.activity.PlanReceiptActivity;
import com.gartedex.utils.PreferencesUtils;
import com.gartedex.utils.TextEllipsizer;

import java.util.List;

public class UnExecutedListAdapter extends BaseExpandableListAdapter {
    Context context;
    List<UnExecutedBean> groups;
    /**
     * Layout used for child rows, chosen by the caller; group rows always inflate a fixed layout
     * instead.
     */
    private int childLayoutId;

    public UnExecutedListAdapter(Context context, List<UnExecutedBean> groups, int childLayout) {
        this.context = context;
        this.groups = groups;
        childLayoutId = childLayout;
    }

    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Called from getChildView on every bind, so the captured group and child positions always
     * refer to the item the row now shows. The item type decides the target screen and the
     * workType extra. For polling, the executor goes to FieldInspectionAddActivity with the string
     * 5, and anyone else goes to BcchDetailsActivity with the int 4. planOut goes to
     * PlanReceiptActivity with 3, and planIn goes to PlanReceiptActivity with 2.
     */
    private void bindClickListener (ChildViewHolder3 viewHolder, final int groupPosition, final int childPosition) {

        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The stored user id, or an empty string when none is saved. It is compared with
                // execId after execId is turned into a string.
                String userId = (String) PreferencesUtils.getValue(context,"User","userid","");

                if (groups.get(groupPosition).getList().get(childPosition).getType().equals("polling")) {
                    if (userId.equals(groups.get(groupPosition).getList().get(childPosition).getExecId()+"")) {
                        intent.putExtra("from", "list");
                        intent.putExtra("workType", "5");
                        // Only this branch sends workId as a string; the other branches pass the
                        // value returned by getId directly, so each receiving screen must read it
                        // with the matching type.
                        intent.putExtra("workId", groups.get(groupPosition).getList().get(childPosition).getId() + "");
                        intent.putExtra("fromType","未完成");
                        intent.setClass(context, FieldInspectionAddActivity.class);
                    }else{
                        intent.putExtra("workType",4);
                        intent.putExtra("from", "list");
                        intent.putExtra("fromType","未完成");
                        intent.putExtra("workId", groups.get(groupPosition).getList().get(childPosition).getId());
                        intent.setClass(context, BcchDetailsActivity.class);
                    }

                }else if (groups.get(groupPosition).getList().get(childPosition).getType().equals("planOut")) {
                    intent.putExtra("workType",3);
                    intent.putExtra("fromType","未完成");
                    intent.putExtra("workId",groups.get(groupPosition).getList().get(childPosition).getId());
                    intent.setClass(context, PlanReceiptActivity.class);
                }else if (groups.get(groupPosition).getList().get(childPosition).getType().equals("planIn")) {
                    intent.putExtra("workType",2);
                    intent.putExtra("fromType","未完成");
                    intent.putExtra("workId",groups.get(groupPosition).getList().get(childPosition).getId());
                    intent.setClass(context, PlanReceiptActivity.class);
                }

                // iseditor is true only when the stored user id equals the item's executor id as
                // text. The fallback here is "0", not the empty string used above.
                intent.putExtra("iseditor", ((String) PreferencesUtils.getValue(context,"User","userid","0")).equals(groups.get(groupPosition).getList().get(childPosition).getExecId()+""));
                context.startActivity(intent);
            }
        });

    }

    public Object getChild(int groupPosition, int childPosition) {
        return this.groups.get(groupPosition).getList().get(childPosition);
    }

    public long getChildId(int groupPosition, int childPosition) {
        // The child id is just the child's position within its group.
        return childPosition;
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        ChildViewHolder3 holder;
        if (convertView == null) {
             holder = new ChildViewHolder3(UnExecutedListAdapter.this);
            // With a null parent, the layout params declared on the child layout's root are not
            // applied to the row.
            convertView = LayoutInflater.from(this.context).inflate(this.childLayoutId, null);

            holder.itemLayout = convertView.findViewById(R.id.cl_item);
            holder.doLayout = convertView.findViewById(R.id.rl_do);
            holder.typeIcon = convertView.findViewById(R.id.iv_typ);
            holder.titleText = convertView.findViewById(R.id.tv_title);
            holder.amountText = convertView.findViewById(R.id.textView3);
            holder.plotText = convertView.findViewById(R.id.tv_dikuai);
            holder.sendLayout = convertView.findViewById(R.id.rl_pdr);
            holder.sendText = convertView.findViewById(R.id.tv_pdr);
            holder.sendTimeText = convertView.findViewById(R.id.tv_pdr_time);
            holder.execText = convertView.findViewById(R.id.tv_zxr);
            holder.execLayout = convertView.findViewById(R.id.rl_zxr);
            holder.execTimeText = convertView.findViewById(R.id.tv_zxr_time);
            holder.radioGroup = convertView.findViewById(R.id.ll_bcch);
            holder.arrowIcon = convertView.findViewById(R.id.imageView7);

            convertView.setTag(holder);
        }else {
            holder = (ChildViewHolder3)convertView.getTag();
        }

        // These resets run on every bind: doLayout, radioGroup and sendTimeText are always hidden
        // and sendText is always shown, so a recycled row does not keep another item's visibility.
        holder.doLayout.setVisibility(View.GONE);
        holder.radioGroup.setVisibility(View.GONE);
        holder.sendTimeText.setVisibility(View.GONE);
        holder.sendText.setVisibility(View.VISIBLE);

        String userId = (String) PreferencesUtils.getValue(context,"User","userid","");
        //判断,显示背景
        if (userId.equals(groups.get(groupPosition).getList().get(childPosition).getSendId()+"")) {
            holder.sendLayout.setBackgroundColor(this.context.getResources().getColor(R.color.text_bg));
        }else {
            holder.sendLayout.setBackgroundColor(this.context.getResources().getColor(R.color.pure_white));
        }
        // Each branch sets a color, so a recycled row never keeps the highlight of the previous
        // item. The same rule as the sender block applies: text_bg on a match, pure_white
        // otherwise.
        if (userId.equals(groups.get(groupPosition).getList().get(childPosition).getExecId()+"")) {
            holder.execLayout.setBackgroundColor(this.context.getResources().getColor(R.color.text_bg));
        }else {
            holder.execLayout.setBackgroundColor(this.context.getResources().getColor(R.color.pure_white));
        }

        // The farm name and the land name are each shortened by TextEllipsizer to 8, then joined
        // with a dash after the dk prefix.
        holder.plotText.setText(this.context.getString(R.string.dk) + TextEllipsizer.ellipsize(groups.get(groupPosition).getFarmName(), 8)+"—"+TextEllipsizer.ellipsize(groups.get(groupPosition).getList().get(childPosition).getLandName(),8));
        // Polling titles join the catalog and category names; planOut and planIn titles use the
        // item name, and each type gets its own icon.
        if (groups.get(groupPosition).getList().get(childPosition).getType().equals("polling")) {
            holder.typeIcon.setBackgroundResource(R.mipmap.icon_tjxj_work);
            holder.titleText.setText(groups.get(groupPosition).getList().get(childPosition).getCatalogName()+"—"+groups.get(groupPosition).getList().get(childPosition).getCategroyName());
        }else if (groups.get(groupPosition).getList().get(childPosition).getType().equals("planOut")) {
            holder.typeIcon.setBackgroundResource(R.mipmap.icon_jhw);
            holder.titleText.setText(groups.get(groupPosition).getList().get(childPosition).getName()+"");
        }else if (groups.get(groupPosition).getList().get(childPosition).getType().equals("planIn")) {
            holder.typeIcon.setBackgroundResource(R.mipmap.icon_jhn);
            holder.titleText.setText(groups.get(groupPosition).getList().get(childPosition).getName()+"");
        }
        holder.sendText.setText(this.context.getString(R.string.pdr) + groups.get(groupPosition).getList().get(childPosition).getSendName());
        holder.execText.setText(this.context.getString(R.string.zxr) + groups.get(groupPosition).getList().get(childPosition).getExecName());
        holder.execTimeText.setText(this.context.getString(R.string.yqkssj) + groups.get(groupPosition).getList().get(childPosition).getStartDate());

        // TextUtils.isEmpty treats null as empty, so a missing amount hides the view rather than
        // showing blank text.
        if (!TextUtils.isEmpty(groups.get(groupPosition).getList().get(childPosition).getExcuteAmount())) {
            holder.amountText.setText(groups.get(groupPosition).getList().get(childPosition).getExcuteAmount());
            holder.amountText.setVisibility(View.VISIBLE);
        }else {
            holder.amountText.setVisibility(View.GONE);
        }

        // Rebinding the listener here keeps the tap target in step with the item shown after
        // recycling.
        bindClickListener(holder,groupPosition,childPosition);

        return convertView;
    }

    public int getChildrenCount(int groupPosition) {
        // Returns 0 when the groups list is null or the group has no child list, so callers such
        // as getGroupView can show a count for every group.
        if ((this.groups != null) && (this.groups.get(groupPosition).getList() != null)) {
            return groups.get(groupPosition).getList().size();
        }else {
            return 0;
        }
    }

    public long getCombinedChildId(long groupId, long childId) {
        return super.getCombinedChildId(groupId, childId);
    }

    public long getCombinedGroupId(long groupId) {
        return super.getCombinedGroupId(groupId);
    }

    public Object getGroup(int groupPosition) {
        return this.groups.get(groupPosition);
    }

    public int getGroupCount() {
        // A null groups list counts as zero groups rather than throwing.
        if (this.groups != null) {
            return groups.size();
        }else {
            return 0;
        }
    }

    public long getGroupId(int groupPosition) {
        // The group id is the group's position, matching the position-based child ids.
        return groupPosition;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        final GroupViewHolder2 holder;

        if(convertView == null){
            // Group rows use a fixed layout, inflated without a parent like the child rows.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_expandablelistview_landchoose_, null);
            holder = new GroupViewHolder2(UnExecutedListAdapter.this);
            holder.arrowIcon = convertView.findViewById(R.id.iv_landchoose_right);
            holder.landNameText = convertView.findViewById(R.id.tv_landchoose_landname);
            holder.countText = convertView.findViewById(R.id.tv_landchoose_number);

            convertView.setTag(holder);

        }else{
            holder = (GroupViewHolder2) convertView.getTag();
        }

        // The arrow points right when the group is collapsed and down when it is expanded, and it
        // is set on every bind, so recycled rows follow the current state.
        if(!isExpanded){
            holder.arrowIcon.setImageResource(R.mipmap.icon_landchoose_right);
        } else {
            holder.arrowIcon.setImageResource(R.mipmap.icon_landchoose_down);
        }

        holder.landNameText.setText(groups.get(groupPosition).getFarmName());
        // The count comes from getChildrenCount, so a group with no child list shows 0 followed by
        // the tiao string.
        holder.countText.setText(getChildrenCount(groupPosition) + context.getString(R.string.tiao));

        return convertView;
    }

    public boolean hasStableIds() {
        // Declares ids stable; the ids are the positions returned by getGroupId and getChildId.
        return true;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public boolean isEmpty() {
        return false;
    }

    public void onGroupCollapsed(int groupPosition) {
    }

    public void onGroupExpanded(int groupPosition) {
    }

    public void registerDataSetObserver(DataSetObserver observer) {
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
    }
}
