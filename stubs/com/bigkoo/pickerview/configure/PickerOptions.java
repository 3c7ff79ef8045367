// Stand-in for Android-PickerView's PickerOptions: the settings a picker builder collects and
// the picker view is built from.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {

    public Context context;
    public ViewGroup decorView;
    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;

    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public int option1;

    public String textContentConfirm = "确定";
    public String textContentCancel = "取消";
    public String textContentTitle = "";
    public int textColorConfirm = 0xff057dff;
    public int textColorCancel = 0xff057dff;
    public int textColorTitle = 0xff000000;
    public int bgColorTitle = 0xfff5f5f5;
    public int bgColorWheel = 0xffffffff;
    public int outSideColor = 0x60000000;
    public int textSizeTitle = 18;
    public int textSizeContent = 18;
    public int textColorCenter = 0xff2a2a2a;
    public int textColorOut = 0xffa8a8a8;
    public int dividerColor = 0xffd5d5d5;
    public float lineSpacingMultiplier = 1.6f;
    public boolean cyclic;
    public boolean cancelable = true;

    /**
     * Takes the context directly, unlike the library's PickerOptions, which is made with a picker
     * type (options or time) and given its context afterwards.
     */
    public PickerOptions(Context context) {
        this.context = context;
    }
}
