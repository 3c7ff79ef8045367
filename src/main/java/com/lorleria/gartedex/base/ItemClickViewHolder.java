/*
 * Wraps a RecyclerView row so that a tap on its root view goes to an
 * AdapterView.OnItemClickListener along with the row's position and item id. The adapter can also
 * store a fallback position through setPosition, which is used when the adapter position is
 * unavailable.
 */
package com.lorleria.gartedex.base;

import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

public class ItemClickViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final AdapterView.OnItemClickListener itemClickListener;

    /**
     * -1 means no fallback position is set; onClick uses this value only when it is above -1.
     */
    private int position = -1;

    public ItemClickViewHolder(View view, AdapterView.OnItemClickListener listener) {
        super(view);
        itemClickListener = listener;
        view.setOnClickListener(this);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int resId) {
        View view = itemView.findViewById(resId);
        return view == null ? (T) itemView.findViewById(resId) : (T) view;
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // getAdapterPosition is negative while the holder has no current adapter position, so
            // the stored fallback is tried next. The AdapterView argument passed to the listener
            // is always null.
            int position = getAdapterPosition();
            if (position >= 0)
                itemClickListener.onItemClick(null, v, position, getItemId());
            else if (this.position > -1)
                itemClickListener.onItemClick(null, v, this.position, getItemId());
        }
    }
}
