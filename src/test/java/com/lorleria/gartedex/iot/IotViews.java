package com.lorleria.gartedex.iot;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Finds views on screen by their text, as a user finds a picker's confirm button. */
final class IotViews {
    private IotViews() {
    }

    /** The shown view (under the activity's window) whose text equals the given text, or null. */
    static TextView byText(Activity activity, String text) {
        return byText(activity.getWindow().getDecorView(), text);
    }

    static TextView byText(View view, String text) {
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

    /** Confirms the date picker that is open, at the date it shows (today unless set). */
    static void confirmPicker(Activity activity) {
        byText(activity, "确定").performClick();
    }

    /** Drags a finger across a view from one x to another, along its middle. */
    static void drag(View view, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, y, 0));
    }

    /** The first shown picker wheel under the activity's window, or null. */
    static com.contrarywind.view.WheelView wheel(View view) {
        if (view instanceof com.contrarywind.view.WheelView && view.isShown()) {
            return (com.contrarywind.view.WheelView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                com.contrarywind.view.WheelView found = wheel(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks a row of the list dialog that the activity's DialogHelper shows (tag "list"). */
    static void pickFromListDialog(androidx.fragment.app.FragmentActivity activity, int index) {
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("list");
        android.widget.ListView list = dialog.getDialog().findViewById(com.lorleria.gartedex.R.id.lv_choosecrop);
        list.getAdapter().getView(index, null, list).performClick();
    }

    /** Taps a view in row {@code position} of a recycler list, as bound by its adapter. */
    @SuppressWarnings("unchecked")
    static void clickInRow(androidx.recyclerview.widget.RecyclerView list, int position, int viewId) {
        androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder> adapter =
                (androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>) list.getAdapter();
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
        }
        holder.itemView.findViewById(viewId).performClick();
    }

    /** Row {@code position} of a recycler list as laid out on screen (the list is laid out first if it has not been yet). */
    static View row(androidx.recyclerview.widget.RecyclerView list, int position) {
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
