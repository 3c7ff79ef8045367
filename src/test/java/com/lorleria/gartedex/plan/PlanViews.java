package com.lorleria.gartedex.plan;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.lorleria.gartedex.R;

import java.util.ArrayList;
import java.util.List;

/** Finds and works the views a user touches on the plan screens: texts, pickers, list dialogs. */
final class PlanViews {
    private PlanViews() {
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The shown view under the activity's window whose text equals the given text, or null. */
    static TextView byText(Activity activity, String text) {
        return byText(activity.getWindow().getDecorView(), text);
    }

    static TextView byTextIn(View root, String text) {
        return byText(root, text);
    }

    /** The view with this text in the dialog shown last, or null. */
    static TextView inLatestDialog(String text) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : byText(dialog.getWindow().getDecorView(), text);
    }

    private static TextView byText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                TextView found = byText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lays a list out at a phone's size so that its rows exist as child views. */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, Math.max(list.getMeasuredHeight(), 2000));
        return list;
    }

    /** Turns the open time picker's wheels to the given date and time and confirms it. */
    static void pickTime(Activity activity, int year, int month, int day, int hour, int minute) {
        List<WheelView> wheels = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), wheels);
        int[] values = {year, month, day, hour, minute};
        for (int i = 0; i < values.length; i++) {
            WheelView wheel = wheels.get(i);
            for (int item = 0; item < wheel.getAdapter().getItemsCount(); item++) {
                if (Integer.valueOf(values[i]).equals(wheel.getAdapter().getItem(item))) {
                    wheel.setCurrentItem(item);
                }
            }
        }
        byText(activity, "确定").performClick();
    }

    private static void collect(View view, List<WheelView> wheels) {
        if (view instanceof WheelView) {
            wheels.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }

    /** Picks a row of the list dialog that the screen's DialogHelper shows (tag "list"). */
    static void pickFromListDialog(FragmentActivity activity, int index) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("list");
        ListView list = dialog.getDialog().findViewById(R.id.lv_choosecrop);
        list.getAdapter().getView(index, null, list).performClick();
    }

    /** The dialog (tag "list") that the screen's DialogHelper shows, or null. */
    static DialogFragment listDialog(FragmentActivity activity) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("list");
    }
}
