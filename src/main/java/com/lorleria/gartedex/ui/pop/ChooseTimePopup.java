/*
 * Shows a date-range chooser with a grid of preset range tags, plus start and end fields that open
 * year-month-day pickers. The pickers are bounded from the date DateUtil.getMonthsAgo(12) returns
 * up to today. Checking a tag clears the typed dates through ChooseTimePopupCheck, and picking a
 * date clears the checked tag through the two selected-date listeners, so each input replaces the
 * other. On commit, onClick writes the active choice onto a shared EventBusNameIdBean of type
 * "time", with name as the range start and id as the range end, then posts it on the default
 * EventBus and dismisses. The mode string picks the tag set and what the first tag sends.
 */
package com.lorleria.gartedex.ui.pop;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ChooseTimePopup extends PopupWindow implements View.OnClickListener {
    private View contentView;
    Context context;

    /**
     * Package-visible so the picker listeners and ChooseTimePopupCheck can read and clear it; an
     * empty text means no start date has been picked.
     */
    TextView startTimeView;
    TextView endTimeView;
    private TextView commitView;
    private LinearLayout contentLayout;
    private RecyclerView tagRecycler;
    /**
     * Package-visible so the picker listeners can clear its checked tag after a date is picked.
     */
    SingleChoiceAdapter tagAdapter;
    private List<String> tagList;
    private com.bigkoo.pickerview.view.TimePickerView startPicker;
    private com.bigkoo.pickerview.view.TimePickerView endPicker;
    private Calendar startDate;
    private Calendar endDate;
    /**
     * One bean is reused for every commit: onClick overwrites its fields before posting, so
     * subscribers get the same instance each time.
     */
    private EventBusNameIdBean resultBean = new EventBusNameIdBean();
    /**
     * Given to the tag adapter; its onCheck empties both date fields.
     */
    private CheckCallback listener = new ChooseTimePopupCheck(this);
    /**
     * "1" and "2" select the six-tag set and anything else the three-tag set; it is compared with
     * equals, so it must not be null.
     */
    private String mode;

    /**
     * Order matters: views are bound before initTags and bindListeners use them, and startDate and
     * endDate are built before initPickers passes them as the picker range.
     */
    public ChooseTimePopup(Context context, String mode) {
        contentView = LayoutInflater.from(context).inflate(R.layout.time_choose_pop, null);
        this.context = context;
        this.mode = mode;
        bindViews(contentView);
        initTags();
        bindListeners();

        startDate = Calendar.getInstance();
        // The DateUtil string is split on dashes into year, month and day. Calendar months are
        // zero-based, so a month part "06" becomes 5. Calendar.set keeps the current time of day
        // from getInstance.
        String yearAgo = DateUtil.getMonthsAgo(12);
        String[] yearAgoSplit = yearAgo.split("-");
        startDate.set(Integer.parseInt(yearAgoSplit[0]), Integer.parseInt(yearAgoSplit[1]) - 1, Integer.parseInt(yearAgoSplit[2]));
        // The end bound is today's date, built the same way.
        String nowDate = DateUtil.formatNow("yyyy-MM-dd");
        String[] nowDateSplit = nowDate.split("-");
        endDate = Calendar.getInstance();
        endDate.set(Integer.parseInt(nowDateSplit[0]), Integer.parseInt(nowDateSplit[1]) - 1, Integer.parseInt(nowDateSplit[2]));

        initPickers();

        setOutsideTouchable(true);
        setContentView(contentView);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        setFocusable(true);
    }

    /**
     * Both pickers open on endDate, allow only startDate to endDate, and show year, month and day
     * columns with hour, minute and second hidden. Both are attached inside contentLayout instead
     * of the window root.
     */
    private void initPickers() {
        startPicker = new com.bigkoo.pickerview.builder.TimePickerBuilder(context, new ChooseTimePopupStartSelected(this))
                .setDate(endDate)
                .setRangDate(startDate, endDate)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setDecorView(contentLayout)
                .build();

        endPicker = new com.bigkoo.pickerview.builder.TimePickerBuilder(context, new ChooseTimePopupEndSelected(this))
                .setDate(endDate)
                .setRangDate(startDate, endDate)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setDecorView(contentLayout)
                .build();
    }

    private void bindViews(View contentView) {
        contentLayout = (LinearLayout) contentView.findViewById(R.id.ll_content);
        startTimeView = (TextView) contentView.findViewById(R.id.tv_timedialog_start);
        endTimeView = (TextView) contentView.findViewById(R.id.tv_timedialog_end);
        commitView = (TextView) contentView.findViewById(R.id.tv_commit);
        tagRecycler = (RecyclerView) contentView.findViewById(R.id.rv_tag_timechoose);
        // Lays the tags out in three columns.
        RecyclerViewHelper.createGridLayoutManager(context, tagRecycler, 3);

    }

    /**
     * Tag order must match the index cases in onClick. Mode "1" or "2" gives six tags, whose first
     * is R.string.jt or R.string.qb by mode. Any other mode gives three tags.
     */
    private void initTags() {
        tagList = new ArrayList<>();
        if (mode.equals("1") || mode.equals("2")) {
            if (mode.equals("1")) {
                tagList.add(context.getString(R.string.jt));
            } else {
                tagList.add(context.getString(R.string.qb));
            }
            tagList.add(context.getString(R.string.j7t));
            tagList.add(context.getString(R.string.j30t));
            tagList.add(context.getString(R.string.zt));
            tagList.add(context.getString(R.string.j14t));
            tagList.add(context.getString(R.string.j60t));
        } else {
            tagList.add(context.getString(R.string.j30t));
            tagList.add(context.getString(R.string.j90t));
            tagList.add(context.getString(R.string.j180t));
        }

        tagAdapter = new SingleChoiceAdapter(context, tagList, R.layout.item_time_tag, listener);
        tagRecycler.setAdapter(tagAdapter);
    }


    /**
     * All four views route to onClick, which dispatches on the view id.
     */
    private void bindListeners() {
        contentLayout.setOnClickListener(this);
        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
        commitView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        String time;
        switch (view.getId()) {
            case R.id.ll_content:
                dismiss();
                break;
            case R.id.tv_commit:
                // An index equal to tagList.size(), one past the last tag (6 for the six-tag set),
                // is handled as the custom range typed into the two date fields.
                int checkedIndex = tagAdapter.getCheckedIndex();
                // The both-empty check runs first, so the two single-field messages appear only
                // when exactly one field is empty; each case returns without posting or
                // dismissing.
                if (checkedIndex == tagList.size() && startTimeView.getText().toString().equals("") && endTimeView.getText().toString().equals("")) {
                    ToastUtil.showToast(context, context.getString(R.string.qxzsj));
                    return;
                }
                if (checkedIndex == tagList.size() && startTimeView.getText().toString().equals("")) {
                    ToastUtil.showToast(context, context.getString(R.string.qxzkssj));
                    return;
                }
                if (checkedIndex == tagList.size() && endTimeView.getText().toString().equals("")) {
                    ToastUtil.showToast(context, context.getString(R.string.qxzjssj));
                    return;
                }

                if (checkedIndex == tagList.size()) {
                    //自定义 直接从选择框取
                    resultBean.setName(startTimeView.getText().toString());
                    resultBean.setId(endTimeView.getText().toString());
                    resultBean.setType("time");
                } else if (mode.equals("1") || mode.equals("2")) {
                    //只有匹配到的选项才设置类型
                    switch (checkedIndex) {
                        // Mode "2" sends empty strings as name and id; mode "1" sends today's date
                        // as both.
                        case 0:
                            if (mode.equals("2")) {
                                time = "";
                                resultBean.setName(time);
                                resultBean.setId(time);
                            } else {
                                time = DateUtil.formatNow("yyyy-MM-dd");
                                resultBean.setName(time);
                                resultBean.setId(time);
                            }
                            resultBean.setType("time");
                            break;
                        // name takes getDateDaysAgo(7) and id takes today's date; cases 2, 4 and 5
                        // follow the same pattern with 30, 14 and 60.
                        case 1:
                            time = DateUtil.getDateDaysAgo(7);
                            resultBean.setName(time);
                            resultBean.setId(DateUtil.formatNow("yyyy-MM-dd"));
                            resultBean.setType("time");
                            break;
                        case 2:
                            time = DateUtil.getDateDaysAgo(30);

                            resultBean.setName(time);
                            resultBean.setId(DateUtil.formatNow("yyyy-MM-dd"));
                            resultBean.setType("time");
                            break;
                        // name and id both take getDateDaysAgo(1), a range covering that single
                        // day.
                        case 3:
                            time = DateUtil.getDateDaysAgo(1);
                            resultBean.setName(time);
                            resultBean.setId(time);
                            resultBean.setType("time");
                            break;
                        case 4:
                            time = DateUtil.getDateDaysAgo(14);
                            resultBean.setName(time);
                            resultBean.setId(DateUtil.formatNow("yyyy-MM-dd"));
                            resultBean.setType("time");
                            break;
                        case 5:
                            time = DateUtil.getDateDaysAgo(60);
                            resultBean.setName(time);
                            resultBean.setId(DateUtil.formatNow("yyyy-MM-dd"));
                            resultBean.setType("time");
                            break;
                    }
                }else {
                    // Three-tag set: indexes 0, 1 and 2 take getDateDaysAgo of 30, 90 and 180 as
                    // name, with today's date as id.
                    switch (checkedIndex) {
                        case 0:
                            time = DateUtil.getDateDaysAgo(30);
                            resultBean.setName(time);
                            resultBean.setId(DateUtil.formatNow("yyyy-MM-dd"));
                            resultBean.setType("time");
                            break;
                        case 1:
                            time = DateUtil.getDateDaysAgo(90);
                            resultBean.setName(time);
                            resultBean.setId(DateUtil.formatNow("yyyy-MM-dd"));
                            resultBean.setType("time");
                            break;
                        case 2:
                            time = DateUtil.getDateDaysAgo(180);
                            resultBean.setName(time);
                            resultBean.setId(DateUtil.formatNow("yyyy-MM-dd"));
                            resultBean.setType("time");
                            break;
                    }
                }
                // Subscribers receive the shared resultBean, and the popup closes after posting.
                org.greenrobot.eventbus.EventBus.getDefault().post(resultBean);
                dismiss();
                break;
            // The open end picker is dismissed first, so only one picker is on screen at a time;
            // the end case mirrors this.
            case R.id.tv_timedialog_start:
                if (endPicker.isShowing()) {
                    endPicker.dismiss();
                }
                startPicker.show();
                break;
            case R.id.tv_timedialog_end:
                if (startPicker.isShowing()) {
                    startPicker.dismiss();
                }
                endPicker.show();
                break;
        }
    }

    /**
     * On API 24 and later, the height becomes the screen height minus the anchor's bottom edge in
     * global coordinates. For example, a 1920 px screen and an anchor bottom at 400 give 1520.
     * Older versions keep the MATCH_PARENT height set in the constructor.
     */
    @Override
    public void showAsDropDown(View view) {
        //高度限制为锚点视图下方的剩余空间
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            int h = view.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(view);
    }


}
