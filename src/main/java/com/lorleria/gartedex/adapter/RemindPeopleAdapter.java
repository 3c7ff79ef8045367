/*
 * Binds each person of one group to a checkbox row whose initial state comes from the person's
 * mark. Each user toggle is reported as a RemindEvent on the default EventBus, carrying the group
 * position, the person's position and the new mark. The adapter never writes the mark back to its
 * own list, so a later rebind shows the new state only if a subscriber updates the data.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.mvp.model.RemindBean;
import com.lorleria.gartedex.mvp.model.RemindEvent;
import com.gartedex.utils.DensityUtils2;
import com.gartedex.utils.RoundedCornerTransform;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class RemindPeopleAdapter extends BaseListAdapter{
    /**
     * Position of this list's group in the parent adapter; copied into every posted event
     * alongside the person's position.
     */
    int groupPosition;
    private Context context;
    private RoundedCornerTransform cornerTransform;

    private List<RemindBean.DataBean.UsersBean.usersBean> users;
    public RemindPeopleAdapter(Context context, List list, int layoutId,int groupPosition) {
        super(context, list, layoutId);
        this.context = context;
        this.users = list;
        this.groupPosition=groupPosition;
        cornerTransform = new RoundedCornerTransform(context, DensityUtils2.dp2px(context, 16.0F));
        cornerTransform.setCorners(false, false, true, true);

    }
    @Override
    protected void bindView(ItemClickViewHolder viewHolder, Object item, final int position) {
        final CheckBox cb_name             = (CheckBox) viewHolder.findView(R.id.cb_name);
        TextView     nameView             = (TextView) viewHolder.findView(R.id.tv_name);

        if(users.get(position).getName()!=null){
            nameView.setText(users.get(position).getName()+"");
            // The checkbox shows at most the last two characters of the name. A four-character
            // name ABCD shows CD, while names of one or two characters appear whole.
            cb_name.setText(users.get(position).getName().length()>2?
                    users.get(position).getName().substring(users.get(position).getName().length()-2,users.get(position).getName().length())+"":
                    users.get(position).getName()+"");
        }
        // Clearing the listener first stops the setChecked calls below, made while restoring a
        // recycled row, from posting events as if the user had toggled the box.
        cb_name.setOnCheckedChangeListener(null);
        // Mark 0 means unchecked and 1 means checked; any other value leaves the checkbox as it
        // was.
        if(users.get(position).getMark()==0){
            cb_name.setChecked(false);
        }else if(users.get(position).getMark()==1){
            cb_name.setChecked(true);
        }
        cb_name.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                RemindEvent remindEvent = new RemindEvent();
                remindEvent.setGroupPosion(groupPosition);
                remindEvent.setPosion(position);
                remindEvent.setMark(isChecked?1:0);
                EventBus.getDefault().post(remindEvent);
            }
        });

    }
}
