/*
 * Shows a full-screen two-pane chooser: the left list holds the entries of dataList and the right
 * list shows the categories of the selected entry. selectedIndex is the shared state. It starts at
 * 0, so the right pane opens on the first entry, and the left callback moves it and reloads the
 * right adapter. The constructor binds views first, builds the right adapter before the left one,
 * then sets up the window.
 */
package com.lorleria.gartedex.ui.pop;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.CropCategoryAdapter;
import com.lorleria.gartedex.adapter.CropGrowingCheckAdapter;
import com.lorleria.gartedex.callback.CountCallback;
import com.lorleria.gartedex.mvp.model.CropGrowingCropBean;

import java.util.List;

public class ProduceChoosePopup extends PopupWindow {

    Context context;
    List<CropGrowingCropBean.DataBean> dataList;
    View contentView;
    CropCategoryAdapter rightAdapter;
    ListView rightList;
    private ListView leftList;
    private CropGrowingCheckAdapter leftAdapter;
    private RelativeLayout allChooseLayout;
    private LinearLayout bottomLayout;
    /**
     * Index into dataList of the entry whose categories the right list shows.
     */
    int selectedIndex = 0;

    private CountCallback leftListener = new CountCallback() {
        @Override
        public void onCount(int position) {
            // position is an index into dataList. Tapping the entry already shown changes nothing.
            if (selectedIndex == position) {
                return;
            }
            selectedIndex = position;
            // For example, with entry 0 shown, tapping entry 2 sets selectedIndex to 2 and reloads
            // the right list with entry 2's categories and that index.
            rightAdapter.updateItems(dataList.get(position).getCategroyDtos(), selectedIndex);
        }
    };

    public ProduceChoosePopup(Context context, List<CropGrowingCropBean.DataBean> dataList) {
        this.contentView = LayoutInflater.from(context).inflate(R.layout.pop_produce_choose_corp, null);
        this.dataList = dataList;
        this.context = context;
        bindViews(contentView);
        // rightAdapter must exist before any left tap reaches leftListener, which reloads it.
        setupRightList();
        setupLeftList();
        setupReserved();
        setOutsideTouchable(true);
        // Closes on a release below the bottom of ly_pop_child; returning true consumes every
        // touch on the content view.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int bottom = contentView.findViewById(R.id.ly_pop_child).getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > bottom) {
                        dismiss();
                    }
                }
                return true;
            }
        });

        setContentView(contentView);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        setFocusable(true);
    }

    private void setupReserved() {

    }

    private void setupRightList() {
        // dataList must hold at least one entry, since get(0) fills the right pane before any tap.
        rightAdapter = new CropCategoryAdapter(context, dataList.get(0).getCategroyDtos(), R.layout.item_produce_cropchoose_right, selectedIndex);
        rightList.setAdapter(rightAdapter);
        rightAdapter.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    private void setupLeftList() {
        leftAdapter = new CropGrowingCheckAdapter(context, dataList, R.layout.item_produce_cropchoose_left, leftListener);
        leftList.setAdapter(leftAdapter);
    }

    private void bindViews(View contentView) {
        leftList = contentView.findViewById(R.id.lv_cropchoose_left);
        rightList = contentView.findViewById(R.id.lv_cropchoose_right);
        allChooseLayout = contentView.findViewById(R.id.rl_allchoose);
        bottomLayout = contentView.findViewById(R.id.ll_sureandcancle);
        // Hides both the select-all row and the confirm/cancel bar, so the popup closes only
        // through the touch handler or a dismiss call.
        allChooseLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // From API 24 on, the height becomes the screen height minus the anchor's visible bottom,
        // for example 1920 - 300 = 1620. Older versions keep MATCH_PARENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }
}
