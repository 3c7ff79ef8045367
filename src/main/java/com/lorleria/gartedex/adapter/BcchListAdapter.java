/*
 * Drives an expandable list whose groups are the farm entries of the list given to the constructor
 * and whose children are each entry's getList() records. Group rows show the farm name, an arrow
 * for the expanded state and the child count. Child rows show titles, executor, time and grow
 * names, and tint the creator and executor areas when they match the user id stored in
 * preferences. Tapping a child opens BcchDetailsActivity. Its do button sends the record id
 * through MapResponsePresenter and, on success, finishes BcchListActivity and posts "doit" on
 * EventBus. Both row types keep their widgets in a holder stored as the view tag.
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
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.callback.GenericResponseView;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.BcchListBean;
import com.lorleria.gartedex.mvp.presenter.MapResponsePresenter;
import com.lorleria.gartedex.ui.activity.BcchDetailsActivity;
import com.lorleria.gartedex.ui.activity.BcchListActivity;
import com.gartedex.utils.DensityUtils2;
import com.gartedex.utils.PreferencesUtils;
import com.gartedex.utils.TextEllipsizer;
import com.gartedex.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BcchListAdapter extends BaseExpandableListAdapter {
    /**
     * Farm entries, each holding its records in getList(). The caller's list is kept by reference
     * and every getter below indexes into it directly, so positions must be in range of its
     * current contents.
     */
    List< BcchListBean.DataBean > farmList;

    Context context;

    /**
     * Layout inflated for each child row. It must contain every id looked up in getChildView,
     * because the setters there run on each found view without a null check.
     */
    private int itemLayoutRes;



    /**
     * Replaces the row's click listener on every bind, so it captures the current group and child
     * positions rather than those of the record the recycled view showed before. The click opens
     * BcchDetailsActivity with workType 4, from "list", fromType and the record id as workId.
     */
    private void bindItemClick(final BcchItemViewHolder holder ,final int groupPosition, final int childPosition)
    {
        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("workType", 4);
                intent.putExtra("from", "list");
                intent.putExtra("fromType", "病虫草害");
                intent.putExtra("workId", farmList.get(groupPosition).getList().get(childPosition).getId());
                intent.setClass(context, BcchDetailsActivity.class);
                context.startActivity(intent);
            }
        });
    }

    public BcchListAdapter(Context context
            , List< BcchListBean.DataBean > farmList, int itemLayoutRes) {
        this.context = context;
        this.farmList = farmList;
        this.itemLayoutRes = itemLayoutRes;
    }

    /**
     * Left empty, as is unregisterDataSetObserver, so no observer is stored and the adapter's
     * notifyDataSetChanged reaches no attached list view.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    /**
     * A null list counts as zero groups, which also makes isEmpty() return true.
     */
    @Override
    public int getGroupCount() {
        return farmList!=null?farmList.size():0;
    }

    /**
     * Returns zero when the list or the group's record list is null; groupPosition itself must
     * still be a valid index.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return farmList!=null&&farmList.get(groupPosition).getList()!=null?farmList.get(groupPosition).getList().size():0;
    }

    /**
     * Unlike the two counts, getGroup and getChild assume that farmList and the group's record
     * list are non-null.
     */
    @Override
    public Object getGroup(int groupPosition) {
        return farmList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return farmList.get(groupPosition).getList().get(childPosition);
    }

    /**
     * Ids are the positions themselves, so a child's id is unique only within its group;
     * getCombinedChildId below joins it with the group id.
     */
    @Override
    public long getGroupId(int groupPosition) {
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

    /**
     * Reuses convertView when given, and otherwise inflates the group layout without a parent and
     * caches its three views in a BcchGroupViewHolder tag. The arrow and both texts are set on
     * every call because a recycled row may have shown another farm.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        BcchGroupViewHolder groupHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_expandablelistview_landchoose_, null);
            groupHolder = new BcchGroupViewHolder(this);
            groupHolder.arrowIcon = (ImageView) convertView.findViewById(R.id.iv_landchoose_right);
            groupHolder.landNameView =  convertView.findViewById(R.id.tv_landchoose_landname);
            groupHolder.countView =  convertView.findViewById(R.id.tv_landchoose_number);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (BcchGroupViewHolder) convertView.getTag();
        }
        if (isExpanded) {// true when the group is expanded
            groupHolder.arrowIcon.setImageResource(R.mipmap.icon_landchoose_down);
        } else {
            groupHolder.arrowIcon.setImageResource(R.mipmap.icon_landchoose_right);
        }
        groupHolder.landNameView.setText(farmList.get(groupPosition).getFarmName());
        // The count text is the record count followed by a string resource, so 3 records give "3"
        // plus that string. A null record list gives 0 through getChildrenCount.
        groupHolder.countView.setText(getChildrenCount(groupPosition)+context.getString(R.string.tiao));
        return convertView;
    }



    /**
     * Builds or recycles a record row, then sets every text, background, listener and grow-name
     * button again for the record at groupPosition/childPosition. This overwrites whatever the
     * recycled view showed before.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        final BcchItemViewHolder holder;
        if (convertView == null) {
            holder = new BcchItemViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(itemLayoutRes, null);
            holder.itemContainer = (ConstraintLayout) convertView.findViewById(R.id.cl_item);
            holder.doButton = (RelativeLayout) convertView.findViewById(R.id.rl_do);
            holder.typeIcon = (ImageView) convertView.findViewById(R.id.iv_typ);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.textView3);
            holder.landNameView = (TextView) convertView.findViewById(R.id.tv_dikuai);
            holder.pdrLayout = (RelativeLayout) convertView.findViewById(R.id.rl_pdr);
            holder.pdrView = (TextView) convertView.findViewById(R.id.tv_pdr);
            holder.pdrTimeView = (TextView) convertView.findViewById(R.id.tv_pdr_time);
            holder.zxrView = (TextView) convertView.findViewById(R.id.tv_zxr);
            holder.zxrLayout = (RelativeLayout) convertView.findViewById(R.id.rl_zxr);
            holder.zxrTimeView = (TextView) convertView.findViewById(R.id.tv_zxr_time);
            holder.growNamesGroup = (RadioGroup) convertView.findViewById(R.id.ll_bcch);
            holder.arrowIcon = (ImageView) convertView.findViewById(R.id.imageView7);
            convertView.setTag(holder);
        } else {
            holder = (BcchItemViewHolder) convertView.getTag();
        }
        // The pdr block and its time are hidden in every row, although their background is still
        // chosen below.
        holder.pdrLayout.setVisibility(View.GONE);
        holder.pdrTimeView.setVisibility(View.GONE);

        // Current user id read from preferences, with "" as the fallback. A "" id never matches,
        // because each comparison below first requires a non-empty createBy or executorId.
        String  userId = (String) PreferencesUtils.getValue(context, "User", "userid", "");
        // Rows created by the current user get the text_bg background on the pdr block and others
        // get pure_white. Both branches set a color, so a recycled row does not keep the previous
        // record's tint.
        if(!TextUtils.isEmpty(farmList.get(groupPosition).getList().get(childPosition).getCreateBy())&&userId.equals( farmList.get(groupPosition).getList().get(childPosition).getCreateBy()))
            holder.pdrLayout.setBackgroundColor(context.getResources().getColor(R.color.text_bg));
        else
            holder.pdrLayout.setBackgroundColor(context.getResources().getColor(R.color.pure_white));

        // Same rule for the executor block, matched on executorId instead of createBy.
        if(!TextUtils.isEmpty(farmList.get(groupPosition).getList().get(childPosition).getExecutorId())&&userId.equals( farmList.get(groupPosition).getList().get(childPosition).getExecutorId()))
            holder.zxrLayout.setBackgroundColor(context.getResources().getColor(R.color.text_bg));
        else
            holder.zxrLayout.setBackgroundColor(context.getResources().getColor(R.color.pure_white));
        // The title is the dk string, then the farm name and the land name, each passed through
        // TextEllipsizer.ellipsize with limit 8 and joined by a dash.
        holder.titleView.setText(context.getString(R.string.dk)+ TextEllipsizer.ellipsize(farmList.get(groupPosition).getFarmName(),8)+"—"+TextEllipsizer.ellipsize(farmList.get(groupPosition).getList().get(childPosition).getLandName(),8));
        holder.landNameView.setText(context.getString(R.string.zw)+farmList.get(groupPosition).getList().get(childPosition).getCatalogName()+"—"+farmList.get(groupPosition).getList().get(childPosition).getCategroyName());
        holder.zxrView.setText(context.getString(R.string.zxr)+farmList.get(groupPosition).getList().get(childPosition).getUserName());
        holder.zxrTimeView.setText(context.getString(R.string.zxsj)+farmList.get(groupPosition).getList().get(childPosition).getTime());

        // Clearing first matters because the group is reused along with the view. Without it, each
        // bind would append this record's grow-name buttons after those of earlier records.
        holder.growNamesGroup.removeAllViews();

        // Adds one radio button per grow name, inflated from radiobutton_layout with wrap-content
        // size and 5 dp left and right margins converted to pixels. An empty list leaves the group
        // empty.
        for(int i =0;i<farmList.get(groupPosition).getList().get(childPosition).getGrowNames().size();i++)
        {
            RadioButton radioButton = (RadioButton) LayoutInflater.from(context).inflate(R.layout.radiobutton_layout, null);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(DensityUtils2.dpToPx(context,5.0f),0,DensityUtils2.dpToPx(context,5.0f),0);
            radioButton.setText(farmList.get(groupPosition).getList().get(childPosition).getGrowNames().get(i));
            holder.growNamesGroup.addView(radioButton,layoutParams);

        }
        bindItemClick(holder,groupPosition,childPosition);


        // Set on each bind for the same reason as the row click: the listener must capture the
        // current positions.
        holder.doButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request map holds only the record id, turned into a string with +"".
                Map<String,String> paramsMap = new HashMap<>();
                paramsMap.put("id",farmList.get(groupPosition).getList().get(childPosition).getId()+"");
                MapResponsePresenter presenter = new MapResponsePresenter(new GenericResponseView() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // On success, the list activity is closed through the application object
                        // and the string event "doit" is posted to EventBus subscribers. On error,
                        // the message text is shown as a toast.
                        MyApplation.getInstance().finishActivity(BcchListActivity.class);
                        EventBus.getDefault().post("doit");
                    }

                    @Override
                    public void onError(String error) {
                        ToastUtil.showToast(context,error);
                    }
                });
                presenter.load(paramsMap);
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return getGroupCount()==0;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {

    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

    }

    /**
     * Both combined-id overrides just return the BaseExpandableListAdapter values, built from the
     * position-based ids above.
     */
    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return super.getCombinedChildId(groupId, childId);
    }




    @Override
    public long getCombinedGroupId(long groupId) {
        return super.getCombinedGroupId(groupId);
    }
}
