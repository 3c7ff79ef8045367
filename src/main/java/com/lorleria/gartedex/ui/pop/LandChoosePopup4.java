/*
 * Multi-select land chooser shown full screen over a coloured background. The constructor copies
 * the caller's checked flags into its own list, derives the all-selected flag and the "all" row's
 * look from them, and wires five listeners that share the popup's package-private fields. Row taps
 * and the "all" row change checkedStates and refresh the adapter, and the confirm button posts the
 * list on EventBus. Cancel, or a release below the panel, only dismisses. showAsDropDown first
 * trims the height to the area below the anchor.
 */
package com.lorleria.gartedex.ui.pop;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.CropSelectAdapter;
import com.lorleria.gartedex.mvp.model.CropEmtpyBean;

import java.util.ArrayList;
import java.util.List;

public class LandChoosePopup4 extends PopupWindow {
    private TextView cancelView;
    TextView sureView;
    private ListView listView;
    private LinearLayout allLandLayout;
    TextView titleView;
    private List<CropEmtpyBean> cropList;

    View contentView;
    /**
     * Filled with addAll from the constructor argument, so toggling entries here leaves the
     * caller's list untouched; entries are indexed by row position.
     */
    List<Boolean> checkedStates = new ArrayList<>();

    CropSelectAdapter adapter;

    Context context;

    /**
     * True only while every entry in checkedStates is true; an empty list leaves it true.
     */
    boolean allSelected = true;
    ImageView checkIcon;

    public LandChoosePopup4(Context context, List<CropEmtpyBean> cropList, List<Boolean> checkedStates) {

        contentView = LayoutInflater.from(context).inflate(R.layout.pop_produceanalyse_landhoose, null);
        this.context = context;
        this.cropList = cropList;
        this.checkedStates.addAll(checkedStates);
        listView = (ListView) contentView.findViewById(R.id.lv_choosecrop);
        cancelView = (TextView) contentView.findViewById(R.id.tv_cancel);
        checkIcon = (ImageView) contentView.findViewById(R.id.iv_duigou);
        sureView = (TextView) contentView.findViewById(R.id.tv_sure);
        allLandLayout = (LinearLayout) contentView.findViewById(R.id.ll_allland);
        titleView = (TextView) contentView.findViewById(R.id.tc_choosecrop);

        // The "all" row is made visible only when there is not exactly one crop; with one crop it
        // keeps the visibility set in the layout.
        if (cropList.size() != 1) {
            allLandLayout.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < this.checkedStates.size(); i++) {
            if (this.checkedStates.get(i) == false) {
                allSelected = false;
            }
        }
        if (allSelected == true) {
            checkIcon.setVisibility(View.VISIBLE);
            titleView.setTextColor(this.context.getResources().getColor(R.color.text_blue_small));
        } else {
            checkIcon.setVisibility(View.GONE);
            titleView.setTextColor(this.context.getResources().getColor(R.color.text_black));
        }
        // The adapter is given this popup's copy, which is the list the listeners later change
        // before calling refresh().
        adapter = new CropSelectAdapter(this.context, cropList, R.layout.item_produceanalyse_chooseecroppop, this.checkedStates);
        listView.setAdapter(adapter);
        bindClickListeners();
        this.setOutsideTouchable(true);
        //contentView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        contentView.setOnTouchListener(new LandChooseDismissListener(this));
        /* 设置弹出窗口特征 */
        this.setContentView(contentView);
        // 设置视图
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);

        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // 设置弹出窗体可点击
        this.setFocusable(true);
    }

    private void bindClickListeners(){

        cancelView.setOnClickListener(new LandChooseCancelListener(this));
        sureView.setOnClickListener(new LandChooseSureListener(this));
        adapter.setOnItemClickListener(new LandChooseItemListener(this));
        allLandLayout.setOnClickListener(new LandChooseAllListener(this));
    }

    @Override
    public void showAsDropDown(View anchor) {
        //android7.0弹窗兼容性问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // Same sizing as the crop chooser: the display height minus the anchor's visible
            // bottom, applied on API 24 and above.
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

}
