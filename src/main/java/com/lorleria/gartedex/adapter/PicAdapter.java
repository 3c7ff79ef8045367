/*
 * Shows uploaded photos as adapter items. Each item loads its picture URL into the holder's photo
 * view through ImageLoader, and a tap on the photo reports its position to the PositionCallback.
 * Item views are recycled, and each keeps its holder in the view tag.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.callback.PositionCallback;
import com.lorleria.gartedex.mvp.model.DataCollectionBeanBackBean;
import com.gartedex.utils.ImageLoader;

import java.util.List;

public class PicAdapter extends BaseAdapter {
    private List<DataCollectionBeanBackBean.DataBean.PicsBean> pics;
    private Context context;
    private LayoutInflater inflater;
    //添加回调

    PositionCallback listener;
    public  PicAdapter(List<DataCollectionBeanBackBean.DataBean.PicsBean> pics,Context context,PositionCallback listener){

        this.pics = pics;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }
    @Override
    public int getCount() {
        return pics.size();
    }

    @Override
    public Object getItem(int position) {
        return pics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PicViewHolder holder = null;

        if(convertView==null){
            // Inflating with the parent but without attaching gives the item the parent's layout
            // params.
            convertView = inflater.inflate(R.layout.item_upload_photo,parent,false);
            holder = new PicViewHolder(this,convertView);
            convertView.setTag(holder);
        }else{
            holder = (PicViewHolder) convertView.getTag();

        }
        ImageLoader.loadImage(holder.photo,pics.get(position).getPicUrl(),context,0);
        // The listener is set on every bind so it reports this position, not the one the recycled
        // view held earlier.
        holder.photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPosition(position);
            }
        });
        return convertView;
    }
}
