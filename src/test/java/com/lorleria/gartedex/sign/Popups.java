/*
 * Helpers that act inside the popup window or dialog a screen has just opened. They find views by
 * id, type or shown text and click them as a user would. latest reads the most recent PopupWindow
 * from the application shadow, so each helper must run right after the tap that opens its popup.
 * The recursive searches walk the view tree depth-first and return the first match or null.
 */
package com.lorleria.gartedex.sign;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.lorleria.gartedex.R;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Picks in the popups the screens open, as a user taps them. */
final class Popups {
    private Popups() {
    }

    /**
     * Returns the most recently shown PopupWindow known to the Robolectric application shadow;
     * earlier popups are not reachable through it.
     */
    static PopupWindow latest() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** In the open TimeChoosePop: taps the tag at this index, then the confirm button. */
    static void chooseTimeTag(int index) {
        View root = latest().getContentView();
        RecyclerView tags = root.findViewById(R.id.rv_tag_timechoose);
        // The RecyclerView is measured and laid out by hand at 1080 wide so that it creates view
        // holders. findViewHolderForAdapterPosition returns null for a position that was not laid
        // out.
        tags.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        tags.layout(0, 0, 1080, tags.getMeasuredHeight());
        tags.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.cb_time_tag).performClick();
        // Confirm is tapped after the tag so the chosen range is submitted.
        root.findViewById(R.id.tv_commit).performClick();
    }

    /** In the open TimeChoosePop: taps a date field, turns the picker's wheels to this day and confirms. */
    static void pickDate(int field, int year, int month, int day) {
        View root = latest().getContentView();
        root.findViewById(field).performClick();
        ViewGroup content = root.findViewById(R.id.ll_content);
        // The date picker is taken to be the last child in ll_content after the field tap.
        View picker = content.getChildAt(content.getChildCount() - 1);
        List<WheelView> wheels = new ArrayList<>();
        wheels(picker, wheels);
        // The wheels come back in search order: year, month, day. The year index counts from 1900,
        // and month and day count from zero, so year y is index y − 1900 and month 3 is index 2.
        wheels.get(0).setCurrentItem(year - 1900);
        wheels.get(1).setCurrentItem(month - 1);
        wheels.get(2).setCurrentItem(day - 1);
        tapText(picker, "确定");
    }

    /**
     * Collects every WheelView under view, depth-first, into found; it does not descend into a
     * WheelView.
     */
    private static void wheels(View view, List<WheelView> found) {
        if (view instanceof WheelView) {
            found.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** In the open popup's list: taps the row at this position (the row's own click, else the list's). */
    static void chooseRow(int position) {
        ListView list = find(latest().getContentView(), ListView.class);
        // The row view is built fresh from the adapter. A row that is clickable (setting a click
        // listener makes it so) is clicked directly; otherwise the ListView's item click fires
        // with position as both position and id.
        View row = list.getAdapter().getView(position, null, list);
        if (row.isClickable()) {
            row.performClick();
        } else {
            list.performItemClick(row, position, position);
        }
    }

    /** Taps the view under root that shows this text. */
    static void tapText(View root, String text) {
        TextView view = withText(root, text);
        if (view == null) {
            // Fails the test, naming the missing text, instead of returning quietly.
            throw new AssertionError("no view shows " + text);
        }
        view.performClick();
    }

    /**
     * Depth-first search for the first TextView (Buttons included) whose text equals this exactly;
     * returns null if none matches.
     */
    static TextView withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first view of this type in depth-first order, the root included, or null if
     * none.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
