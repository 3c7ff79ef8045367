package com.lorleria.gartedex.account;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

/** Finds views of the shown dialogs and lists, and drags a wheel as a finger would. */
final class Ui {
    private Ui() {
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The view of the latest dialog that shows this text, or null. */
    static TextView dialogText(String text) {
        Dialog dialog = dialog();
        if (dialog == null) {
            return null;
        }
        for (TextView view : texts(dialog.getWindow().getDecorView())) {
            if (view.getText().toString().equals(text)) {
                return view;
            }
        }
        return null;
    }

    static EditText dialogInput() {
        for (TextView view : texts(dialog().getWindow().getDecorView())) {
            if (view instanceof EditText) {
                return (EditText) view;
            }
        }
        return null;
    }

    /** Every TextView under a view, in layout order. */
    static List<TextView> texts(View root) {
        List<TextView> found = new ArrayList<>();
        if (root instanceof TextView) {
            found.add((TextView) root);
        } else if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(texts(group.getChildAt(i)));
            }
        }
        return found;
    }

    /** The texts shown in a list after a layout pass, joined by "|". */
    static String shown(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        StringBuilder text = new StringBuilder();
        for (TextView view : texts(list)) {
            if (view.getVisibility() == View.VISIBLE) {
                text.append(view.getText()).append('|');
            }
        }
        return text.toString();
    }

    /** Drags a wheel up by whole rows, slowly, and lets go. */
    static void dragWheel(View wheel, int rows) {
        float row = 40 * wheel.getResources().getDisplayMetrics().density;
        long start = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 10, 0, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(start, start + 1000, MotionEvent.ACTION_MOVE, 10, -rows * row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(start, start + 5000, MotionEvent.ACTION_UP, 10, -rows * row, 0));
    }
}
