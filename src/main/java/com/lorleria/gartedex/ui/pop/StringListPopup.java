/*
 * Shows a list of strings in a RecyclerView popup positioned against an anchor view. showAtAnchor
 * picks below or above through shouldShowAbove, which uses measurePopupHeight and may shrink the
 * height. It then calls showAnchored to place the popup. A tap on a row posts a PosionEvent with
 * the row position and the sourceId given at construction, so subscribers know which popup fired.
 */
package com.lorleria.gartedex.ui.pop;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.StringListAdapter;
import com.lorleria.gartedex.mvp.model.PosionEvent;
import com.gartedex.utils.DensityUtils2;
import com.gartedex.utils.RecyclerViewHelper;
import com.gartedex.utils.ScreenUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class StringListPopup extends PopupWindow implements AdapterView.OnItemClickListener {

    View contentView;
    List<String> items;
    /**
     * Echoed back in each PosionEvent so one subscriber can serve several popups.
     */
    private int sourceId;

    private Context context;
    private RecyclerView recyclerView;


    public StringListPopup(Activity activity,
                           List<String> items,
                           int sourceId) {
        contentView = LayoutInflater.from(activity).inflate(R.layout.popup_content_layout, null);
        this.items = items;
        this.context = activity;
        this.sourceId = sourceId;
        recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_child);

        RecyclerViewHelper.createLinearLayoutManager(activity, recyclerView);
        StringListAdapter adapter = new StringListAdapter(activity, items, R.layout.item_popup_content_layout);
        recyclerView.setAdapter(adapter);
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        // More than five rows caps the list at 175 dp; otherwise each row gets 41 dp, so 3 rows
        // give 123 dp and an empty list gives 0.
        layoutParams.height = DensityUtils2.dp2px(activity, items.size() > 5 ? 175.f : items.size() * 41);
        recyclerView.setLayoutParams(layoutParams);
        adapter.setOnItemClickListener(this);

        setOutsideTouchable(true);
        // The window fills the screen height, so a finger-up either above or below the
        // RecyclerView's bounds counts as an outside tap and dismisses.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int recyclerTop =  contentView.findViewById(R.id.rv_child).getTop();
                int recyclerbottom = contentView.findViewById(R.id.rv_child).getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < recyclerTop || y > recyclerbottom) {
                        dismiss();
                    }
                }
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
     * The height starts as MATCH_PARENT, which is negative, so the content is measured with
     * unspecified specs. Once shouldShowAbove has set an explicit height, that value is returned
     * instead.
     */
    private int measurePopupHeight() {
        if (getHeight() > 0) {
            return getHeight();
        }
        View contentView = getContentView();
        contentView.measure(0, 0);
        return contentView.getMeasuredHeight();
    }

    /**
     * Does nothing if already showing. On API 24 and above, a MATCH_PARENT height is replaced by
     * the screen space under the anchor. For example, screen 2000, anchor top 500, anchor height
     * 100 and yOff -30 give a height of 1430.
     */
    private void showAnchored(View anchor, int xOff, int yOff, int gravity) {
        if (isShowing()) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            final int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            final int left = location[0];
            final int top = location[1];

            if (super.getHeight() == ViewGroup.LayoutParams.MATCH_PARENT) {
                super.setHeight(ScreenUtils.getScreenHeight() - top - anchor.getHeight() - yOff);
            }
        }

        PopupWindowCompat.showAsDropDown(this, anchor, xOff, yOff, gravity);
    }

    /**
     * Below is chosen if it fits; otherwise above if that fits; otherwise the larger side. The
     * anchor's top is taken relative to the status bar. For example, screen 2000, anchorTop 900,
     * anchor 100 and popup 1200: below has 1000 and above has 900, so neither fits and below wins.
     */
    private boolean shouldShowAbove(View anchorView) {
        final int[] location = new int[2];
        anchorView.getLocationOnScreen(location);

        final int anchorLeft = location[0];
        final int anchorTop = location[1] - ScreenUtils.getStatusBarHeight();

        final int popupHeight = measurePopupHeight();

        final int screenHeight = ScreenUtils.getScreenHeight();

        // 判断锚点下方是否放得下
        if (screenHeight - (anchorTop + anchorView.getHeight()) >= popupHeight) {
            return false;
        } else {
            // 判断下方是否显示不下了，如果是的，则在上方显示
            if (anchorTop >= popupHeight) {
                return true;
            }
            else {
                // 若处于中间位置，则比较两边大小，选择最大的一方显示
                final boolean shouldShowAbove = anchorTop > screenHeight - (anchorTop + anchorView.getHeight());
                if (shouldShowAbove) {
                    // Shrinks the popup to the space above, so the upward offset computed
                    // afterwards uses this height.
                    setHeight(anchorTop);
                }
                return shouldShowAbove;
            }
        }
    }

    /**
     * 显示在控件的下方，下方放不下时显示在上方
     * @param anchorView 参考控件
     */
    public void showAtAnchor(View anchorView) {
        // Matches the popup width to the anchor so the list lines up under or over it.
        setWidth(anchorView.getWidth());

        int anchorOffsetY;
        if (shouldShowAbove(anchorView)) {
            // For a popup of 400 px, 10 dp of 30 px and an anchor of 100 px, the offset is -(370 +
            // 100) = -470. This lifts the popup from the anchor's bottom edge to above it,
            // overlapping by 10 dp.
            anchorOffsetY = measurePopupHeight() - DensityUtils2.dp2px(context, 10);
            anchorOffsetY = -(anchorOffsetY + anchorView.getHeight());
        } else {
            // Pulls the popup up 10 dp so it overlaps the anchor's bottom edge.
            anchorOffsetY = -DensityUtils2.dp2px(context, 10);
        }
        showAnchored(anchorView, 0, anchorOffsetY, Gravity.TOP | Gravity.START);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is the row index into items.
        EventBus.getDefault().post(new PosionEvent(sourceId, position));
        dismiss();
    }
}
