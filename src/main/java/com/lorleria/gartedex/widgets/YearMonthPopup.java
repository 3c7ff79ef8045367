/*
 * Full-screen popup for choosing a month. The year text starts at DateUtil's current year, and the
 * left and right buttons step it down and up, while a three-column grid lists twelve month labels.
 * Tapping a month posts a DateEvent on the default EventBus with the shown year and the month
 * number from 1 to 12, then dismisses the popup. currentYear is kept as a string and parsed on
 * each step. A touch released on the content above rl_main also dismisses.
 */
package com.lorleria.gartedex.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartedex.utils.DateUtil;
import com.gartedex.utils.RecyclerViewHelper;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.StringItemAdapter;
import com.lorleria.gartedex.mvp.model.DateEvent;

import java.util.ArrayList;
import java.util.List;

public class YearMonthPopup extends PopupWindow {

  private Context context;

  private RecyclerView monthList;

  private RelativeLayout mainLayout;

  private TextView leftButton;

  private TextView rightButton;

  TextView yearText;

  View contentView;

  /**
   * The year as decimal text; both buttons parse it with Integer.valueOf, so it has to stay
   * numeric.
   */
  String currentYear;

  public YearMonthPopup(Context context) {
    // Inflated without a parent, so the layout root's own layout params are not applied; the size
    // comes from setWidth and setHeight below.
    this.contentView = LayoutInflater.from(context).inflate(R.layout.pop_selecttime, null);
    monthList = contentView.findViewById(R.id.rv_pop);
    mainLayout = contentView.findViewById(R.id.rl_main);
    leftButton = contentView.findViewById(R.id.tv_left);
    rightButton = contentView.findViewById(R.id.tv_right);
    yearText = contentView.findViewById(R.id.tv_year);

    this.context = context;
    // initData needs the views found above, and it sets currentYear before the buttons get their
    // listeners.
    initData();
    bindClicks();
    this.setOutsideTouchable(true);
    contentView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // rl_main's top is compared with the touch y in contentView's coordinates; releasing above
        // it dismisses. Example: top 300 and a release at y 120 dismisses, while a release at y
        // 450 does not.
        int height = contentView.findViewById(R.id.rl_main).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
          if (y < height) {
            dismiss();
          }
        }
        // Consumes every touch that reaches contentView itself, downs and moves included.
        return true;
      }
    });
    // 设置宽 高 焦点
    this.setContentView(contentView);
    this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    // Focusable lets the popup take key input, such as back to dismiss it.
    this.setFocusable(true);
    // 设置弹出窗体动画效果
    this.setAnimationStyle(R.style.PopupWindow);
    this.setBackgroundDrawable(null);
  }

  /**
   * 绑定点击事件
   */
  private void bindClicks() {
    // 年份--
    leftButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Parses the text, subtracts one and stores the result back as text; the arithmetic binds
        // before the + "" conversion.
        int year = Integer.valueOf(currentYear);
        currentYear = year - 1 + "";
        yearText.setText("" + currentYear);
      }
    });
    // 年份++
    rightButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Same steps as the left button, adding one instead.
        int year = Integer.valueOf(currentYear);
        currentYear = year + 1 + "";
        yearText.setText("" + currentYear);
      }
    });
  }

  /**
   * 初始化视图
   */
  private void initData() {
    currentYear = DateUtil.getCurrentYear();
    yearText.setText("" + currentYear);
    // Three columns, so the twelve months lay out as four rows.
    RecyclerViewHelper.createCustomGridLayoutManager(context, monthList, 3);
    List<String> data = new ArrayList<>();
    for (int i = 0; i < 12; i++) {
      // Each label is the 1-based month number followed by the R.string.yue text.
      data.add((i + 1) + context.getString(R.string.yue));
    }
    StringItemAdapter adapter =
      new StringItemAdapter(context, data, R.layout.item_timepop_layout);
    monthList.setAdapter(adapter);
    adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is 0-based, so +1 gives months 1 to 12; the year is whatever currentYear shows
        // at tap time, after any button steps.
        DateEvent dateEvent = new DateEvent(currentYear, position + 1);
        org.greenrobot.eventbus.EventBus.getDefault().post(dateEvent);

        // Dismisses only while the popup is showing.
        if (isShowing()) {
          dismiss();
        }
      }
    });
  }

  @Override
  public void showAsDropDown(View anchor) {
    // From API 24 on, the height becomes the screen space below the anchor instead of
    // MATCH_PARENT. Example: a screen height of 2000 with the anchor's visible bottom at 300 gives
    // a height of 1700.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      Rect visibleFrame = new Rect();
      anchor.getGlobalVisibleRect(visibleFrame);
      int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
      setHeight(height);
    }
    super.showAsDropDown(anchor);
  }
}
