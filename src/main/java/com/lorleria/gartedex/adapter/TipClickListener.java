/*
 * Handles a tap on a search tip row. When the tip has a point, its latitude and longitude are
 * copied into a PointUpdateBean that is posted on the default EventBus, and then the owner's
 * ActionCallback is called. Without a point it only shows the gdzwyxjwd toast, with no event and
 * no callback.
 */
package com.lorleria.gartedex.adapter;

import android.view.View;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.model.PointUpdateBean;
import com.gartedex.utils.ToastUtil;

class TipClickListener implements View.OnClickListener {
    final TipListAdapter owner;
    final int position;

    TipClickListener(TipListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (owner.tips.get(position).getPoint() != null) {
            PointUpdateBean updateBean = new PointUpdateBean();
            updateBean.setLatitude(owner.tips.get(position).getPoint().getLatitude());
            updateBean.setLongitude(owner.tips.get(position).getPoint().getLongitude());
            // The point is passed to EventBus.getDefault().post before listener.onAction() runs.
            org.greenrobot.eventbus.EventBus.getDefault().post(updateBean);
            owner.listener.onAction();
        } else {
            ToastUtil.showToast(owner.context, owner.context.getString(R.string.gdzwyxjwd));
        }
    }
}
