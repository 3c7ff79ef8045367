/*
 * Lists signed-in users. Each row has a non-clickable checkbox labelled with the
 * LastTwoChars.takeLastTwo result for the name, and a text view showing the full name. The
 * constructor also builds a rounded-corner transform with a 16dp radius converted to pixels.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.mvp.model.SignTotalBean;
import com.gartedex.utils.DensityUtils2;
import com.gartedex.utils.LastTwoChars;
import com.gartedex.utils.RoundedCornerTransform;

import java.util.List;

/**
 * 描述：签到用户adapter
 **/
public class SignUserAdapter extends BaseListAdapter {
    private RoundedCornerTransform cornerBackground;
    private Context context;
    List<SignTotalBean.DataBean.SignNumBean.SignCollectUserListBean.ListBean> users;

    /**
     * users is a raw List, but bindItem reads each element as a ListBean, so the list must hold
     * that type.
     */
    public SignUserAdapter(Context context, List users, int layoutRes) {
        super(context,users,layoutRes);
        this.context=context;
        this.users=users;
        this.cornerBackground = new RoundedCornerTransform(context, DensityUtils2.dp2px(context, 16.0F));
        this.cornerBackground.setCorners(false, false, true, true);
    }

    @Override
    protected void bindItem(ItemClickViewHolder holder, Object item, int position) {
       CheckBox cbName=(CheckBox)holder.findView(R.id.cb_name);
       TextView tvName=(TextView)holder.findView(R.id.tv_name);
           cbName.setText(LastTwoChars.takeLastTwo(users.get(position).getUserName()));
           tvName.setText(users.get(position).getUserName());
           // Making the checkbox non-clickable means a tap cannot change its checked state.
           cbName.setClickable(false);
    }
}
