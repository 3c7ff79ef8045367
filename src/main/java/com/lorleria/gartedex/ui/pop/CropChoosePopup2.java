/*
 * A full-screen picker with two lists: the left list shows crop entries and the right list shows
 * the subs of the chosen left entry. The constructor inflates the layout, binds both lists and
 * prepares the left-click callback. setCropData must run before any left click, because that
 * callback reads cropList and rightAdapter. A release below the content panel dismisses the popup.
 * On Android N and later, showAsDropDown limits the height to the space under the anchor.
 */
package com.lorleria.gartedex.ui.pop;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.CropChooseRightAdapter;
import com.lorleria.gartedex.adapter.CropSubsAdapter;
import com.lorleria.gartedex.callback.CountCallback;
import com.lorleria.gartedex.mvp.model.OilibNumberPriceCrop;

import java.util.List;

public class CropChoosePopup2 extends PopupWindow {

    private CropChooseRightAdapter leftAdapter;
    CropSubsAdapter rightAdapter;

    private ListView leftListView;
    ListView rightListView;

    private CountCallback leftListener;
    /**
     * 左边子项的选中位置
     */
    int selectedPosition = 0;
    View rootView;
    Context context;
    List<OilibNumberPriceCrop.DataBean> cropList;

    public CropChoosePopup2(Context context) {
        // The callback is built before the layout exists, but it only runs on a left click. By
        // then setCropData must have filled cropList and rightAdapter.
        leftListener = new CountCallback() {
            @Override
            public void onCount(int position) {
                // Example: tapping the third crop gives position 2, so the right list shows
                // cropList.get(2).getSubs() and its adapter is built with 2.
                selectedPosition = position;
                rightAdapter.updateItems(cropList.get(selectedPosition).getSubs());
                rightAdapter = new CropSubsAdapter(CropChoosePopup2.this.context, cropList.get(selectedPosition).getSubs(), R.layout.item_cropchoose_right, selectedPosition);
                rightListView.setAdapter(rightAdapter);
            }
        };

        rootView = LayoutInflater.from(context).inflate(R.layout.pop_landhoose_corp, null);
        this.context = context;

        bindViews(rootView);

        // 监听窗口的触摸事件
        setOutsideTouchable(true);
        // Compares the release point, in root view coordinates, with the bottom of ly_pop_child.
        // An ACTION_UP below that edge dismisses the popup. Returning true consumes every touch on
        // the root view.
        rootView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                int height = rootView.findViewById(R.id.ly_pop_child).getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

        // 设置PopupWindow的View

        this.setContentView(rootView);

        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // 设置PopupWindow是否能响应外部点击事件
        this.setFocusable(true);
    }

    /**
     * 绑定界面控件
     *
     * @param view view
     */
    private void bindViews(View view) {
        leftListView = (ListView) view.findViewById(R.id.lv_cropchoose_left);
        rightListView = (ListView) view.findViewById(R.id.lv_cropchoose_right);
    }

    /**
     * 将作物数据展示到布局
     *
     * @param cropBeans
     */
    public void setCropData(List<OilibNumberPriceCrop.DataBean> cropBeans) {
        // cropBeans must not be empty. The right side starts on element 0's subs with position 0,
        // which matches the default selectedPosition.
        cropList = cropBeans;
        leftAdapter = new CropChooseRightAdapter(context, cropList, R.layout.item_cropchoose_left, leftListener);
        rightAdapter = new CropSubsAdapter(context, cropBeans.get(0).getSubs(), R.layout.item_cropchoose_right, 0);
        leftListView.setAdapter(leftAdapter);
        rightListView.setAdapter(rightAdapter);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Example: on a 1920 px screen with the anchor's visible bottom at 400, the height becomes
        // 1520. On earlier versions the constructor's MATCH_PARENT height stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }
}
