/*
 * Lets the user pick a date range in one of two ways: a preset tag in a three-column grid, or a
 * custom start and end date from a year-month-day picker. On commit it posts the range as an
 * EventBusNameIdBean over EventBus and closes. The type string chooses the preset list. "1" and
 * "2" each get six tags, which differ only in the first one, and any other value gets three.
 * Checking a tag clears the custom dates, and accepting a custom date clears the tag check, so
 * commit normally sees only one source. Commit treats a checked index equal to the tag count as
 * "no tag" and stores the start in name and the end in id.
 */
package com.lorleria.gartedex.ui.pop;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.SingleChoiceAdapter;
import com.lorleria.gartedex.callback.CheckCallback;
import com.lorleria.gartedex.mvp.model.EventBusNameIdBean;
import com.gartedex.utils.DateUtil;
import com.gartedex.utils.RecyclerViewHelper;
import com.gartedex.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 时间选择器
 */
public class TimeChoosePop extends PopupWindow implements View.OnClickListener {

    Context context;
    private String type;
    private View rootView;
    /**
     * 开始时间，结束时间，确定按钮
     */
    TextView startTimeView,endTimeView;
    private TextView commitView;
    /**
     * 点击取消的空格
     */
    private LinearLayout contentLayout;
    private RecyclerView tagRecyclerView;
    private List<String> tagNames;
    /**
     * A single bean is reused and posted on every commit. Receivers that keep the reference will
     * see it change on later commits.
     */
    private EventBusNameIdBean selectedBean = new EventBusNameIdBean();
    SingleChoiceAdapter tagAdapter;

    /**
     * initViews must run before initTags, because initTags sets the adapter on tagRecyclerView.
     * The listener field is already set when this body runs, since field initializers run before
     * the constructor body. type must not be null, because initTags and commit call equals on it.
     */
    public TimeChoosePop(Context context,String type) {
        rootView = LayoutInflater.from(context).inflate(R.layout.time_choose_pop, null);
        this.context = context;
        this.type = type;
        initViews(rootView);
        initTags();
        bindListeners();
        setOutsideTouchable(true);
        setContentView(rootView);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // ARGB colour: an alpha of 0xB0 (176 of 255) over black tints the screen behind the
        // full-size popup.
        setBackgroundDrawable(new ColorDrawable(0xB0000000));
        setFocusable(true);
    }

    private void initTags() {
        tagNames = new ArrayList<>();
        // Tag order has to match the position switch in the commit case: 0 is today for "1" or an
        // empty range for "2", then 7, 30, yesterday, 14 and 60 days.
        if(type.equals("1")){
            tagNames.add(context.getString(R.string.jt));
            tagNames.add(context.getString(R.string.j7t));
            tagNames.add(context.getString(R.string.j30t));
            tagNames.add(context.getString(R.string.zt));
            tagNames.add(context.getString(R.string.j14t));
            tagNames.add(context.getString(R.string.j60t));
        }else if(type.equals("2")){
            tagNames.add(context.getString(R.string.qb));
            tagNames.add(context.getString(R.string.j7t));
            tagNames.add(context.getString(R.string.j30t));
            tagNames.add(context.getString(R.string.zt));
            tagNames.add(context.getString(R.string.j14t));
            tagNames.add(context.getString(R.string.j60t));
        }else {
            tagNames.add(context.getString(R.string.j30t));
            tagNames.add(context.getString(R.string.j90t));
            tagNames.add(context.getString(R.string.j180t));
        }

        tagAdapter = new SingleChoiceAdapter(context, tagNames, R.layout.item_time_tag, listener);
        tagRecyclerView.setAdapter(tagAdapter);
    }

    /**
     * 选择标签，这里清空自定义选择的时间
     */
    private CheckCallback listener = new CheckCallback() {
        @Override
        public void onCheck(boolean isAll) {
            // isAll is ignored, so every check clears both dates, even if the user set them
            // earlier.
            startTimeView.setText("");
            endTimeView.setText("");
        }
    };
    private void initViews(View showView) {
        contentLayout = (LinearLayout)showView.findViewById(R.id.ll_content);
        startTimeView = (TextView)showView.findViewById(R.id.tv_timedialog_start);
        endTimeView = (TextView)showView.findViewById(R.id.tv_timedialog_end);
        commitView = (TextView)showView.findViewById(R.id.tv_commit);
        tagRecyclerView = (RecyclerView)showView.findViewById(R.id.rv_tag_timechoose);
        // With 3 columns, the six-tag lists fill two rows and the short list fills one.
        RecyclerViewHelper.createGridLayoutManager(context, tagRecyclerView, 3);
    }

    private void bindListeners() {
        contentLayout.setOnClickListener(this);
        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
        commitView.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        com.bigkoo.pickerview.builder.TimePickerBuilder pvTime;
        switch (view.getId()){
        case R.id.ll_content:
            dismiss();
            break;
        // The end date is checked only when a start date exists. If it is rejected, a toast
        // appears and the end text stays as it was.
        case R.id.tv_timedialog_end:
            pvTime = new com.bigkoo.pickerview.builder.TimePickerBuilder(context, new com.bigkoo.pickerview.listener.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    if(!TextUtils.isEmpty(startTimeView.getText().toString())){
                        Calendar calendarEnd = Calendar.getInstance();
                        calendarEnd.setTime(date);
                        Calendar calendarNow = Calendar.getInstance();
                        calendarNow.setTime(new Date());
                        Calendar calendarStart = Calendar.getInstance();
                        calendarStart.setTime(DateUtil.parseDate(startTimeView.getText().toString(),"yyyy-MM-dd"));
                        if(calendarEnd.before(calendarStart)){
                            ToastUtil.showToast(context,context.getString(R.string.jsrqbnxyqs));
                            return;
                        }
                    }
                    // Accepting a date clears the tag check, so commit falls into the custom-range
                    // branch.
                    endTimeView.setText(DateUtil.formatDate(date,"yyyy-MM-dd"));
                    tagAdapter.clearChecked();
                }
            });
            // The flags show year, month and day and hide hour, minute and second. The picker is
            // hosted in contentLayout.
            pvTime.setType(new boolean[]{true,true,true,false,false,false}).setDecorView(contentLayout).build().show();
            break;
        case R.id.tv_timedialog_start:
            pvTime = new com.bigkoo.pickerview.builder.TimePickerBuilder(context, new com.bigkoo.pickerview.listener.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    if(!TextUtils.isEmpty(endTimeView.getText().toString())){
                        Calendar calendarStart = Calendar.getInstance();
                        // Formatting and then parsing the picked date drops its time of day. Both
                        // sides are then midnight, so a start equal to the end date is not
                        // "before" it and is accepted.
                        calendarStart.setTime(DateUtil.parseDate(DateUtil.formatDate(date,"yyyy-MM-dd"),"yyyy-MM-dd"));
                        Calendar calendarEnd = Calendar.getInstance();
                        calendarEnd.setTime(DateUtil.parseDate(endTimeView.getText().toString(),"yyyy-MM-dd"));
                        if(calendarEnd.before(calendarStart)){
                            ToastUtil.showToast(context,context.getString(R.string.qsrqbdyjs));
                            return;
                        }
                    }
                    startTimeView.setText(DateUtil.formatDate(date,"yyyy-MM-dd"));
                    tagAdapter.clearChecked();
                }
            });
            pvTime.setType(new boolean[]{true,true,true,false,false,false}).setDecorView(contentLayout).build().show();
            break;
        case R.id.tv_commit:
            // A value equal to tagNames.size() means no tag is checked. These first three branches
            // only catch incomplete custom input in that case.
            int checkIndex = tagAdapter.getCheckedIndex();
            // The order matters: both dates empty gets the general prompt, and only then is a
            // single missing start or end reported.
            if(checkIndex==tagNames.size()&&startTimeView.getText().toString().equals("")&&endTimeView.getText().toString().equals("")){
                ToastUtil.showToast(context,context.getString(R.string.qxzsj));
            }else if(checkIndex==tagNames.size()&&startTimeView.getText().toString().equals("")){
                ToastUtil.showToast(context,context.getString(R.string.qxzkssj));
            }else if(checkIndex==tagNames.size()&&endTimeView.getText().toString().equals("")){
                ToastUtil.showToast(context,context.getString(R.string.qxzjssj));
            }else {
                //自定义时间段
                if(checkIndex==tagNames.size()){
                    selectedBean.setName(startTimeView.getText().toString());
                    selectedBean.setId(endTimeView.getText().toString());
                }else if (type.equals("1") || type.equals("2")) {
                    //按照position返回不同的时间
                    switch (checkIndex) {
                        // For type "2", the first tag posts an empty name and id. For type "1", it
                        // posts today as both start and end.
                        case 0:
                            if (type.equals("2")) {
                                selectedBean.setName("");
                                selectedBean.setId("");
                            } else {
                                String today = DateUtil.formatNow("yyyy-MM-dd");
                                selectedBean.setName(today);
                                selectedBean.setId(today);
                            }
                            break;
                        case 1:
                            // Each preset starts n days before today, from
                            // DateUtil.getDateDaysAgo(n), and ends today. Tag 1 therefore gives a
                            // 7-day range ending today.
                            selectedBean.setName(DateUtil.getDateDaysAgo(7));
                            selectedBean.setId(DateUtil.formatNow("yyyy-MM-dd"));
                            break;
                        case 2:
                            selectedBean.setName(DateUtil.getDateDaysAgo(30));
                            selectedBean.setId(DateUtil.formatNow("yyyy-MM-dd"));
                            break;
                        // The braces keep yesterday local to this case. Yesterday is used as both
                        // the start and the end.
                        case 3: {
                            String yesterday = DateUtil.getDateDaysAgo(1);
                            selectedBean.setName(yesterday);
                            selectedBean.setId(yesterday);
                            break;
                        }
                        case 4:
                            selectedBean.setName(DateUtil.getDateDaysAgo(14));
                            selectedBean.setId(DateUtil.formatNow("yyyy-MM-dd"));
                            break;
                        case 5:
                            selectedBean.setName(DateUtil.getDateDaysAgo(60));
                            selectedBean.setId(DateUtil.formatNow("yyyy-MM-dd"));
                            break;
                        default:
                            // 其他位置：不改动内容和类型，直接发送
                            EventBus.getDefault().post(selectedBean);
                            dismiss();
                            return;
                    }
                }else {
                    //按照position返回不同的时间
                    switch (checkIndex) {
                        case 0:
                            // In the three-tag list, positions 0, 1 and 2 mean 30, 90 and 180 days
                            // back, each ending today.
                            selectedBean.setName(DateUtil.getDateDaysAgo(30));
                            selectedBean.setId(DateUtil.formatNow("yyyy-MM-dd"));
                            break;
                        case 1:
                            selectedBean.setName(DateUtil.getDateDaysAgo(90));
                            selectedBean.setId(DateUtil.formatNow("yyyy-MM-dd"));
                            break;
                        case 2:
                            selectedBean.setName(DateUtil.getDateDaysAgo(180));
                            selectedBean.setId(DateUtil.formatNow("yyyy-MM-dd"));
                            break;
                        default:
                            // 其他位置：不改动内容和类型，直接发送
                            EventBus.getDefault().post(selectedBean);
                            dismiss();
                            return;
                    }
                }
                // Only the custom range and the listed presets reach this line, so only they mark
                // the bean with type "time".
                selectedBean.setType("time");
                EventBus.getDefault().post(selectedBean);
                dismiss();
            }
            break;
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        // 适配 android 7.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            // From API 24 (Android 7.0) the height is set to the screen height minus the anchor's
            // visible bottom. For example, 1920 px minus a bottom of 300 gives 1620. This
            // overwrites MATCH_PARENT for every later show as well.
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }
}
