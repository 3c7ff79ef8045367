/*
 * Shows cell options in a list with exactly one highlighted row, tracked by selectedPosition,
 * which starts at 0. convert paints the selected row with text_blue_small and pure_white text, and
 * the others with view_line and black text. A tap on an unselected row moves the selection,
 * repaints the list and signals the base class through notifyItemClicked. Callers read the choice
 * with getSelectedPosition().
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.mvp.model.CellBean;

import java.util.ArrayList;
import java.util.List;

public class CellSelectAdapter extends BaseListAdapter {

    private Context context;
    List<CellBean.DataBean> cells;

    public CellSelectAdapter(Context context, List<CellBean.DataBean> cells, int layout) {
        super(context, cells, layout);
        this.context = context;
        this.cells = cells;
        // Seeds four flags, true only at index 0, whatever cells.size() is. selectedFlags already
        // exists here because field initializers run right after super(), before the rest of the
        // constructor body.
        for(int i =0;i<4;i++)
        {
            if(i==0)
                selectedFlags.add(true);
            else
                selectedFlags.add(false);
        }
    }
    int selectedPosition = 0;
     List<Boolean> selectedFlags = new ArrayList<>();


    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    protected void convert(ItemClickViewHolder holder, Object item, final int position) {
         LinearLayout linearLayout = (LinearLayout) holder.findView(R.id.ll_content);
         TextView cellnumTV = (TextView) holder.findView(R.id.tv_cellnum);
         TextView cellpriceTV = (TextView) holder.findView(R.id.tv_cellprice);

        // Colors depend only on selectedPosition; selectedFlags is not read while binding.
        if(position == selectedPosition){
            linearLayout.setBackgroundColor(context.getResources().getColor(R.color.text_blue_small));
            cellnumTV.setTextColor(context.getResources().getColor(R.color.pure_white));
            cellpriceTV.setTextColor(context.getResources().getColor(R.color.pure_white));
        }else{
            linearLayout.setBackgroundColor(context.getResources().getColor(R.color.view_line));
            cellnumTV.setTextColor(context.getResources().getColor(R.color.black));
            cellpriceTV.setTextColor(context.getResources().getColor(R.color.black));
        }
         cellnumTV.setText(cells.get(position).getDetails());
        cellpriceTV.setText(cells.get(position).getPrice()+"元");
         linearLayout.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // Tapping the already selected row does nothing. Otherwise the flags are rebuilt
                 // to cells.size() entries with true only at the tapped index; for example, 3
                 // cells and a tap on 2 give [false, false, true] and selectedPosition 2.
                 // notifyDataSetChanged then repaints every row, so the old row loses its
                 // highlight.
                 if(position != selectedPosition) {
                     selectedFlags.clear();
                     for(int i =0;i<cells.size();i++)
                     {
                        if(i==position) {
                            selectedFlags.add(true);
                            selectedPosition = i;
                        }
                        else
                            selectedFlags.add(false);
                     }
                     notifyDataSetChanged();
                     notifyItemClicked();
                 }
             }
         });

    }
}
