/*
 * Full-screen single-choice crop picker. The constructor inflates the layout, fills the list
 * through CropNameAdapter, and hands itself to three listeners that read its package-private
 * fields. Tapping a row posts the choice through CropChooseItemListener, while the cancel text or
 * a release below the panel only dismisses. showAsDropDown resizes the window before showing it so
 * that it covers only the screen below the anchor.
 */
package com.lorleria.gartedex.ui.pop;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.CropNameAdapter;
import com.lorleria.gartedex.mvp.model.CropEmtpyBean;

import java.util.List;

public class CropChoosePopup3 extends PopupWindow {

    View contentView;
    private TextView cancelView;
    private ListView listView;
    private Context context;
    /**
     * The item listener looks up rows here by the tapped position, and this is the same list that
     * is given to the adapter.
     */
    List<CropEmtpyBean> cropList;
    private CropNameAdapter adapter;
    /**
     * Passed to the adapter, and sent with each selection after being normalized to "land", "crop"
     * or "unit".
     */
    String type;
    public CropChoosePopup3(Context context, List<CropEmtpyBean> cropList, String types) {

        contentView = LayoutInflater.from(context).inflate(R.layout.pop_landhoose, null);
        this.context = context;
        this.cropList = cropList;
        this.type = types;
        listView = (ListView) contentView.findViewById(R.id.lv_choosecrop);
        cancelView = (TextView) contentView.findViewById(R.id.tv_cancel);

        adapter = new CropNameAdapter(this.context, cropList, R.layout.item_chooseecroppop,types);
        listView.setAdapter(adapter);
        // Listeners are bound only once the adapter exists, because the item listener is attached
        // to the adapter itself.
        bindClickListeners();
        this.setOutsideTouchable(true);
        //contentView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        contentView.setOnTouchListener(new CropChooseDismissListener(this));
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

    private void bindClickListeners() {

        cancelView.setOnClickListener(new CropChooseCancelListener(this));
        adapter.setOnItemClickListener(new CropChooseItemListener(this));
    }


    @Override
    public void showAsDropDown(View anchor) {
        //android7.0弹窗兼容性问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // Example: a display 1920 pixels high with an anchor whose visible bottom is at 400
            // gives a window height of 1520.
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }
}
