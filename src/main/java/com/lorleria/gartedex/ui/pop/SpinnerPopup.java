/*
 * Drop-down list inside a transparent full-screen window. Each constructor stores one of two data
 * lists plus a type string, leaving the other list null, then initView builds the window and a
 * SpinnerAdapter that is handed this popup. setSelectedMap swaps in a selection map and asks the
 * adapter to redraw. A release below the list dismisses the popup, and showAsDropDown limits the
 * height to the area under the anchor.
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

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.model.CropGrawCropDataBean;
import com.lorleria.gartedex.mvp.model.CropGrawEnvirDataBean;

import java.util.List;
import java.util.Map;

public class SpinnerPopup extends PopupWindow {

    View contentView;

    private ListView listView;

    LayoutInflater inflater;


    private SpinnerAdapter adapter;

    /**
     * Set only by the first constructor; it is null when the environment-data constructor is used.
     */
    List<CropGrawCropDataBean.DataBean> cropDataList;
    /**
     * Set only by the second constructor; null otherwise.
     */
    List<CropGrawEnvirDataBean.DataBean> envirDataList;
    String type;
    /**
     * Null until setSelectedMap is called.
     */
    Map<Integer, Boolean> selectedMap;

    Context context;

    public SpinnerPopup(Context context, List<CropGrawCropDataBean.DataBean> cropDataList, String type) {
        super(context);
        this.inflater = LayoutInflater.from(context);
        this.cropDataList = cropDataList;
        this.type = type;
        this.context = context;
        initView();
    }

    public SpinnerPopup(List<CropGrawEnvirDataBean.DataBean> dataBeanList, Context context, String type) {
        super(context);
        this.inflater = LayoutInflater.from(context);
        this.envirDataList = dataBeanList;
        this.type = type;
        this.context = context;
        initView();
    }


    private void initView() {
        // Both constructors call this only after storing their fields, so the adapter created
        // below is built once the data list and type are already set.
        contentView = inflater.inflate(R.layout.spiner_window_layout, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        listView = (ListView) contentView.findViewById(R.id.listview);
        adapter = new SpinnerAdapter(this);
        listView.setAdapter(adapter);
        this.setOutsideTouchable(true);
        setFocusable(true);
        //contentView添加OnTouchListener监听判断获取触屏位置如果在列表外面则销毁弹出框
        contentView.setOnTouchListener(new SpinnerDismissListener(this));
    }

    public void setSelectedMap(Map<Integer, Boolean> map) {
        this.selectedMap = map;
        // The new map replaces any earlier one by reference, and the adapter is notified so that
        // visible rows redraw at once.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showAsDropDown(View anchor) {
        //android7.0弹窗兼容性问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

}
