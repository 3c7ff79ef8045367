package com.lorleria.gartedex.base;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Base of the app's list adapters: a list of items, each shown through one item layout and
 * filled by the subclass. One adapter serves a RecyclerView (onCreateViewHolder /
 * onBindViewHolder) and a ListView or GridView (getView), with the same ItemClickViewHolder.
 * <p>
 * A subclass fills a row by overriding one of the bind hooks convert, bindView, bindItem,
 * onBindItem, bindViewHolder or convertItem (same arguments: holder, item, position). Each default
 * hands on to the next, so the one the subclass overrides is the one that runs.
 */
public abstract class BaseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ListAdapter {

    protected List<?> list;
    protected int layoutId;
    protected AdapterView.OnItemClickListener itemClickListener;

    private final DataSetObservable dataSetObservable = new DataSetObservable();

    public BaseListAdapter(Context context, List<?> list, int layoutId) {
        this.list = list;
        this.layoutId = layoutId;
        // notifyDataSetChanged is final in RecyclerView.Adapter, so ListView observers hear of a
        // change through this observer.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                dataSetObservable.notifyChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                dataSetObservable.notifyChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                dataSetObservable.notifyChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                dataSetObservable.notifyChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                dataSetObservable.notifyChanged();
            }
        });
    }

    /**
     * Row clicks go to this listener with the row's position (its parent argument is null).
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * The same as setOnItemClickListener, under the name some popups call.
     */
    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        setOnItemClickListener(listener);
    }

    /*---------------- redraw requests ----------------*/

    /*
     * The adapters and their popups ask for a redraw after changing their rows or check flags
     * under these names. Each one is notifyDataSetChanged, which reaches a RecyclerView and, through
     * the observer set up in the constructor, a ListView or GridView.
     */

    public void refresh() {
        notifyDataSetChanged();
    }

    public void refreshData() {
        notifyDataSetChanged();
    }

    public void refreshList() {
        notifyDataSetChanged();
    }

    public void refreshChecks() {
        notifyDataSetChanged();
    }

    public void onDataChanged() {
        notifyDataSetChanged();
    }

    public void onSelectionChanged() {
        notifyDataSetChanged();
    }

    public void notifyStateChanged() {
        notifyDataSetChanged();
    }

    public void notifyItemClicked() {
        notifyDataSetChanged();
    }

    /*---------------- RecyclerView ----------------*/

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ItemClickViewHolder createHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Inflates the item layout given to the constructor.
     */
    public ItemClickViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new ItemClickViewHolder(view, itemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemClickViewHolder itemHolder = (ItemClickViewHolder) holder;
        itemHolder.setPosition(position);
        convert(itemHolder, getItem(position), position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /*---------------- bind hooks: a subclass overrides one ----------------*/

    protected void convert(ItemClickViewHolder holder, Object item, int position) {
        bindView(holder, item, position);
    }

    protected void bindView(ItemClickViewHolder holder, Object item, int position) {
        bindItem(holder, item, position);
    }

    protected void bindItem(ItemClickViewHolder holder, Object item, int position) {
        onBindItem(holder, item, position);
    }

    protected void onBindItem(ItemClickViewHolder holder, Object item, int position) {
        bindViewHolder(holder, item, position);
    }

    protected void bindViewHolder(ItemClickViewHolder holder, Object item, int position) {
        convertItem(holder, item, position);
    }

    protected void convertItem(ItemClickViewHolder holder, Object item, int position) {
    }

    /*---------------- ListView / GridView ----------------*/

    @Override
    public int getCount() {
        return getItemCount();
    }

    @Override
    public Object getItem(int position) {
        return list == null || position < 0 || position >= list.size() ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds a row once through onCreateViewHolder, keeps its holder in the view's tag, and binds
     * it with the same hooks as the RecyclerView path.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemClickViewHolder holder;
        if (convertView == null || !(convertView.getTag() instanceof ItemClickViewHolder)) {
            holder = (ItemClickViewHolder) onCreateViewHolder(parent, getItemViewType(position));
            holder.itemView.setTag(holder);
        } else {
            holder = (ItemClickViewHolder) convertView.getTag();
        }
        // Without a listener of its own the row must not take the click, so that the list's
        // OnItemClickListener gets it.
        holder.itemView.setClickable(itemClickListener != null);
        holder.setPosition(position);
        convert(holder, getItem(position), position);
        return holder.itemView;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        dataSetObservable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        dataSetObservable.unregisterObserver(observer);
    }
}
