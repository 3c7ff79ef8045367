/*
 * Shows the details of one record in a full-screen popup. Only the rows that match the record's
 * type string are revealed, and the time row is labelled to suit that type. bindViews must run
 * before the type branch, because it fills every view field the branch uses. The popup closes when
 * a finger is lifted outside the inner ly_pop_child layout on any side.
 */
package com.lorleria.gartedex.ui.pop;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.model.RedFlagBean;

public class TrackTaskPop extends PopupWindow {

    private TextView zxrwText,zwszzkText,sjcjlxText,csslText,zxlText,timeText,timeTypeText;

    View contentView;
    private LinearLayout zxrwLayout,zwszzkLayout,sjcjlxLayout,csslLayout,zxlLayout;

    /**
     * getType() must not be null, because equals is called on it. An unmatched type reveals no
     * optional row and leaves the time label unchanged, though the date is still shown.
     */
    public TrackTaskPop(Activity context, RedFlagBean.DataBean dataBean) {
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_tracktask, null);

        bindViews(contentView);

        // "poling" reveals the grow-names row, and "gather" reveals the acquisition-type row. Each
        // uses its own time label.
        if(dataBean.getType().equals("poling")){
            zwszzkLayout.setVisibility(View.VISIBLE);
            zwszzkText.setText(dataBean.getGrowNames());
            timeTypeText.setText("执行时间：");
        }else if(dataBean.getType().equals("gather")){
            sjcjlxLayout.setVisibility(View.VISIBLE);
            timeTypeText.setText("采集时间：");
            sjcjlxText.setText(dataBean.getAcquisitionType());
        }else if(dataBean.getType().equals("recovery")){
            timeTypeText.setText("采收时间：");
            csslLayout.setVisibility(View.VISIBLE);
            // Quantity and unit are joined with no separator, so a quantity of 12 and a unit of kg
            // show as "12kg".
            csslText.setText(dataBean.getHarvestQuatity()+dataBean.getUnitName());
        }else if(dataBean.getType().equals("farming")){
            // "farming" is the only type that reveals two rows: the project name and the executed
            // amount with its unit.
            zxrwLayout.setVisibility(View.VISIBLE);
            zxlLayout.setVisibility(View.VISIBLE);
            zxrwText.setText(dataBean.getProName());
            zxlText.setText(dataBean.getExcuteAmount()+dataBean.getExcuteUnitName());
            timeTypeText.setText("执行时间：");
        }
        // The date is set for every type, whether or not it matched.
        timeText.setText(dataBean.getDate());

        setOutsideTouchable(true);
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The child's bounds are looked up four times on each touch, so they always follow
                // the current layout.
                int top = contentView.findViewById(R.id.ly_pop_child).getTop();
                int bottom = contentView.findViewById(R.id.ly_pop_child).getBottom();
                int left = contentView.findViewById(R.id.ly_pop_child).getLeft();
                int right = contentView.findViewById(R.id.ly_pop_child).getRight();
                int y = (int) event.getY();
                int x = (int) event.getX();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // All four edges are tested, so a release anywhere outside the child's
                    // rectangle dismisses the popup. A release inside it does nothing.
                    if (y < top|| y>bottom|| x< left|| x>right) {
                        dismiss();
                    }
                }
                // Every touch is consumed, so none passes through to the activity behind.
                return true;
            }
        });
        setContentView(contentView);

        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        setFocusable(true);

        setBackgroundDrawable(null);
    }

    /**
     * Every id must exist in pop_tracktask. A missing one leaves its field null, and the
     * constructor will fail when it uses that field.
     */
    private void bindViews(View rootView) {
        zxrwLayout = (LinearLayout)rootView.findViewById(R.id.ll_zxrw);
        zwszzkLayout = (LinearLayout)rootView.findViewById(R.id.ll_zwszzk);
        sjcjlxLayout = (LinearLayout)rootView.findViewById(R.id.ll_sjcjlx);
        csslLayout = (LinearLayout) rootView.findViewById(R.id.ll_cssl);
        zxlLayout = (LinearLayout) rootView.findViewById(R.id.ll_zxl);
        zxrwText = (TextView)rootView.findViewById(R.id.tv_zxrw);
        zwszzkText = (TextView)rootView.findViewById(R.id.tv_zwszzk);
        sjcjlxText = (TextView)rootView.findViewById(R.id.tv_sjcjlx);
        csslText = (TextView) rootView.findViewById(R.id.tv_cssl);
        zxlText = (TextView) rootView.findViewById(R.id.tv_zxl);
        timeText = (TextView) rootView.findViewById(R.id.tv_time);
        timeTypeText = (TextView)rootView.findViewById(R.id.tv_time_type);
    }
}
