/*
 * A full-screen chooser where the left list picks a crop and the right list ticks any of that
 * crop's sub-categories. The boolean list checkStates holds one flag per right row and is shared
 * by the right adapter, the left callback, the select-all row and the sure button. After every
 * change to it, the check icon, title colour and sure button are recomputed. Sure posts the crop
 * index and the flags on EventBus and closes the popup. Cancel, or a release below the content
 * panel, closes it without posting.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.CropSubCategoryAdapter;
import com.lorleria.gartedex.adapter.ProfitCropAdapter;
import com.lorleria.gartedex.callback.CountCallback;
import com.lorleria.gartedex.mvp.model.EventProduceChooseCropBean;
import com.lorleria.gartedex.mvp.model.ProfitCropBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ProduceChoosePopup2 extends PopupWindow {

    private ProfitCropAdapter leftAdapter;
    CropSubCategoryAdapter rightAdapter;

    private ListView leftListView;
    private ListView rightListView;

    TextView sureButton;
    private TextView cancelButton;
    private RelativeLayout allChooseLayout;
    TextView rightTitleView;
    ImageView checkIcon;


    int selectedPosition = 0;
    /**
     * Holds one flag per sub-category of cropList.get(selectedPosition), in right-list order, so
     * its size must match that crop's getSubCategorys(). The right adapter is handed this list,
     * and the sure event carries it.
     */
    List<Boolean> checkStates = new ArrayList<>();

    /**
     * True only when every flag is set. It starts true so that the scan in updateState can only
     * clear it.
     */
    boolean allChecked = true;

    /**
     * Choosing the crop that is already selected returns early, so its ticks survive. Choosing
     * another crop resets the flags to one false per sub-category, for example [false, false,
     * false] for three. It then hides the icon, disables sure and rebuilds the right list for the
     * new crop.
     */
    private CountCallback leftListener = new CountCallback() {
        @Override
        public void onCount(int position) {
            if (selectedPosition == position) {
                return;
            }
            selectedPosition = position;
            checkStates.clear();
            for (int i = 0; i < cropList.get(selectedPosition).getSubCategorys().size(); i++) {
                checkStates.add(false);
            }
            allChecked = false;
            checkIcon.setVisibility(View.GONE);
            rightTitleView.setTextColor(context.getResources().getColor(R.color.text_black));
            sureButton.setClickable(false);
            sureButton.setBackgroundColor(context.getResources().getColor(R.color.view_line));
            //重新计算右边选中的数量和状态

            refreshRightList();
        }
    };
    View rootView;
    List<ProfitCropBean.DataBean> cropList;
    Context context;

    /**
     * booleans seeds the flags for crop i, so its length should equal that crop's sub-category
     * count. i must be a valid index into cropList.
     */
    public ProduceChoosePopup2(Context context, List<ProfitCropBean.DataBean> cropList, List<Boolean> booleans, int i) {
        rootView = LayoutInflater.from(context).inflate(R.layout.pop_produce_choose_corp, null);

        this.cropList = cropList;
        this.context = context;
        this.selectedPosition = i;
        checkStates.addAll(booleans);

        // Must come first: refreshRightList, setClickListeners and updateState all use the views
        // bound here.
        initViews(rootView);

        refreshRightList();
        setClickListeners();
        updateState();

        // 监听窗口的触摸事件
        setOutsideTouchable(true);
        // Only an ACTION_UP whose y lies below the bottom of ly_pop_child dismisses. Returning
        // true consumes every touch on the root view.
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
     * 更新有关状态的小图片和字
     */
    private void updateState() {
        // Builds the left list with the current selectedPosition, then derives two states from the
        // flags. The icon and title colour show whether every flag is set, and sure is enabled
        // when at least one is set. Example: [true, false] hides the icon but enables sure. An
        // empty list leaves allChecked true, so the icon shows while sure stays disabled.
        leftAdapter = new ProfitCropAdapter(context, cropList, R.layout.item_produce_cropchoose_left, leftListener, selectedPosition);
        leftListView.setAdapter(leftAdapter);
        for (int i = 0; i < checkStates.size(); i++) {
            if (!checkStates.get(i)) {
                allChecked = false;
            }
        }
        if (allChecked) {
            checkIcon.setVisibility(View.VISIBLE);
            rightTitleView.setTextColor(context.getResources().getColor(R.color.text_blue_small));
        } else {
            checkIcon.setVisibility(View.GONE);
            rightTitleView.setTextColor(context.getResources().getColor(R.color.text_black));
        }
        boolean findTrue = false;
        for (int i = 0; i < checkStates.size(); i++) {
            if (checkStates.get(i)) {
                findTrue = true;
            }
        }
        if (!findTrue) {
            sureButton.setClickable(false);
            sureButton.setBackgroundColor(context.getResources().getColor(R.color.view_line));
        } else {
            sureButton.setClickable(true);
            sureButton.setBackgroundColor(context.getResources().getColor(R.color.btn_sure));
        }
    }

    /**
     * 为浮窗内的按钮设置监听器
     */
    private void setClickListeners() {
        //取消的时候
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        //点击确定的时候
        sureButton.setOnClickListener(new View.OnClickListener() {
            // Posts the chosen crop index and the flag list on the default EventBus, then closes.
            // The button is only clickable while at least one flag is set.
            public void onClick(View v) {
                EventProduceChooseCropBean eventProduceChooseCropBean = new EventProduceChooseCropBean();
                eventProduceChooseCropBean.setBigPosition(selectedPosition);
                eventProduceChooseCropBean.setBooleans(checkStates);
                EventBus.getDefault().post(eventProduceChooseCropBean);
                dismiss();
            }
        });
        //全选
        allChooseLayout.setOnClickListener(new View.OnClickListener() {
            // Sets every flag to the opposite of allChecked, refreshes the right rows, then
            // updates the icon, title and sure. The any-checked test at the end decides sure's
            // final state. After clearing all, sure is disabled; after selecting all, it is
            // enabled unless the list is empty.
            public void onClick(View v) {
                if (allChecked) {//取消全选
                    for (int i = 0; i < checkStates.size(); i++) {
                        if (checkStates.get(i)) {
                            checkStates.set(i, false);
                        }
                    }
                    checkIcon.setVisibility(View.GONE);
                    rightTitleView.setTextColor(context.getResources().getColor(R.color.text_black));
                    allChecked = false;
                } else {//设为全选
                    for (int i = 0; i < checkStates.size(); i++) {
                        if (!checkStates.get(i)) {
                            checkStates.set(i, true);
                        }
                    }
                    checkIcon.setVisibility(View.VISIBLE);
                    rightTitleView.setTextColor(context.getResources().getColor(R.color.text_blue_small));
                    allChecked = true;
                }
                rightAdapter.refreshChecks();
                if (!allChecked) {
                    sureButton.setClickable(false);
                    sureButton.setBackgroundColor(context.getResources().getColor(R.color.view_line));
                } else {
                    sureButton.setClickable(true);
                    sureButton.setBackgroundColor(context.getResources().getColor(R.color.btn_sure));
                }
                boolean findTrue = false;
                for (int i = 0; i < checkStates.size(); i++) {
                    if (checkStates.get(i)) {
                        findTrue = true;
                    }
                }
                if (!findTrue) {
                    sureButton.setClickable(false);
                    sureButton.setBackgroundColor(context.getResources().getColor(R.color.view_line));
                } else {
                    sureButton.setClickable(true);
                    sureButton.setBackgroundColor(context.getResources().getColor(R.color.btn_sure));
                }
            }
        });
    }

    /**
     * Recreates the right adapter for cropList.get(selectedPosition), passing the shared flags.
     * The select-all row shows only when the crop has more than one sub-category; with one or none
     * it is hidden.
     */
    void refreshRightList() {
        rightAdapter = new CropSubCategoryAdapter(context, cropList.get(selectedPosition).getSubCategorys(), R.layout.item_produce_cropchoose_right, selectedPosition, checkStates);
        rightListView.setAdapter(rightAdapter);
        if (cropList.get(selectedPosition).getSubCategorys().size() > 1) {
            allChooseLayout.setVisibility(View.VISIBLE);
        } else {
            allChooseLayout.setVisibility(View.GONE);
        }
        rightAdapter.setItemClickListener(new AdapterView.OnItemClickListener() {//右边子项的监听器
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Toggles the tapped flag, then rescans: allChecked starts true and any unset flag
                // clears it. Example: [true, false] with row 1 tapped becomes [true, true], so the
                // icon shows. The later any-checked test overrides the sure state and leaves it
                // enabled whenever one flag is set.
                allChecked = true;
                checkStates.set(position, !checkStates.get(position));
                rightAdapter.refreshChecks();
                for (int i = 0; i < checkStates.size(); i++) {
                    if (!checkStates.get(i)) {
                        allChecked = false;
                    }
                }
                if (allChecked) {
                    checkIcon.setVisibility(View.VISIBLE);
                    rightTitleView.setTextColor(context.getResources().getColor(R.color.text_blue_small));
                    sureButton.setClickable(true);
                    sureButton.setBackgroundColor(context.getResources().getColor(R.color.btn_sure));
                } else {
                    checkIcon.setVisibility(View.GONE);
                    rightTitleView.setTextColor(context.getResources().getColor(R.color.text_black));
                    sureButton.setClickable(false);
                    sureButton.setBackgroundColor(context.getResources().getColor(R.color.view_line));
                }
                boolean findTrue = false;
                for (int i = 0; i < checkStates.size(); i++) {
                    if (checkStates.get(i)) {
                        findTrue = true;
                    }
                }
                if (!findTrue) {
                    sureButton.setClickable(false);
                    sureButton.setBackgroundColor(context.getResources().getColor(R.color.view_line));
                } else {
                    sureButton.setClickable(true);
                    sureButton.setBackgroundColor(context.getResources().getColor(R.color.btn_sure));
                }
            }
        });
    }

    private void initViews(View view) {
        leftListView = (ListView) view.findViewById(R.id.lv_cropchoose_left);
        rightListView = (ListView) view.findViewById(R.id.lv_cropchoose_right);
        sureButton = (TextView) view.findViewById(R.id.tv_sure);
        cancelButton = (TextView) view.findViewById(R.id.tv_cancel);
        allChooseLayout = (RelativeLayout) view.findViewById(R.id.rl_allchoose);
        rightTitleView = (TextView) view.findViewById(R.id.tv_cropchoose_right);
        checkIcon = (ImageView) view.findViewById(R.id.iv_duigou);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // On Android N and later the height becomes the screen height minus the anchor's visible
        // bottom. Example: 1920 minus 400 gives 1520.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }
}
