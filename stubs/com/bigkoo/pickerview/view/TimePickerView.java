// Stand-in for Android-PickerView's TimePickerView: one wheel each for year, month, day, hour,
// minute and second (those the type asks for are shown), kept within the range, starting at the
// given date (or now); confirming reports the date they show to the OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePickerView extends BasePickerView {

    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final WheelView[] wheels = new WheelView[6];
    private final Calendar start;
    private final Calendar end;

    public TimePickerView(PickerOptions options) {
        super(options);
        if (options.startDate != null) {
            start = options.startDate;
        } else {
            start = Calendar.getInstance();
            start.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
        }
        if (options.endDate != null) {
            end = options.endDate;
        } else {
            end = Calendar.getInstance();
            end.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        }
        // In this stub every year offers months 1 to 12 and days from 1, and a date out of range
        // is only moved to start or end when it is set or read. The library narrows the month and
        // day wheels in the first and last year of the range.
        int[] first = {start.get(Calendar.YEAR), 1, 1, 0, 0, 0};
        int[] last = {end.get(Calendar.YEAR), 12, 31, 23, 59, 59};
        for (int i = 0; i < 6; i++) {
            wheels[i] = addWheel();
            wheels[i].setLabel(LABELS[i]);
            wheels[i].setAdapter(new ArrayWheelAdapter<>(numbers(first[i], last[i])));
            if (options.type == null || options.type.length <= i || !options.type[i]) {
                wheels[i].setVisibility(View.GONE);
            }
        }
        OnItemSelectedListener monthChange = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDays();
            }
        };
        wheels[0].setOnItemSelectedListener(monthChange);
        wheels[1].setOnItemSelectedListener(monthChange);
        setDate(options.date != null ? options.date : Calendar.getInstance());
    }

    private static List<Integer> numbers(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i);
        }
        return list;
    }

    private int value(int wheel) {
        return (Integer) wheels[wheel].getAdapter().getItem(wheels[wheel].getCurrentItem());
    }

    private void updateDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(value(0), value(1) - 1, 1);
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        int day = wheels[2].getCurrentItem();
        wheels[2].setAdapter(new ArrayWheelAdapter<>(numbers(1, days)));
        wheels[2].setCurrentItem(Math.min(day, days - 1));
    }

    public void setDate(Calendar date) {
        Calendar c = (Calendar) date.clone();
        if (c.before(start)) {
            c = (Calendar) start.clone();
        } else if (c.after(end)) {
            c = (Calendar) end.clone();
        }
        wheels[0].setCurrentItem(c.get(Calendar.YEAR) - start.get(Calendar.YEAR));
        wheels[1].setCurrentItem(c.get(Calendar.MONTH));
        updateDays();
        wheels[2].setCurrentItem(c.get(Calendar.DAY_OF_MONTH) - 1);
        wheels[3].setCurrentItem(c.get(Calendar.HOUR_OF_DAY));
        wheels[4].setCurrentItem(c.get(Calendar.MINUTE));
        wheels[5].setCurrentItem(c.get(Calendar.SECOND));
    }

    private Date getTime() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(value(0), value(1) - 1, value(2), value(3), value(4), value(5));
        if (c.before(start)) {
            return start.getTime();
        }
        if (c.after(end)) {
            return end.getTime();
        }
        return c.getTime();
    }

    @Override
    public void returnData() {
        if (options.timeSelectListener != null) {
            // The view argument is always null in this stub, whereas the library passes the view
            // the picker was shown for.
            options.timeSelectListener.onTimeSelect(getTime(), null);
        }
    }
}
