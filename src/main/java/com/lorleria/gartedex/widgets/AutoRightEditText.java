/*
 * Pins the cursor to the end of the text for the first touch after the field gains focus. After
 * that the cursor can be placed freely until focus is lost, which restores the pin.
 */
package com.lorleria.gartedex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

/**
 * 可以保持光标在最右侧的EditText
 */

public class AutoRightEditText extends EditText {

    public boolean keepCursorAtEnd = true;
    private boolean selecting;

    public AutoRightEditText(Context context) {
        super(context);
        init();
    }

    public AutoRightEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoRightEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        this.setClickable(true);
        setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean focus) {

                // 失去焦点后恢复光标自动靠右
                if (!focus) {
                    // Re-arms the pin for the next time the field is entered.
                    keepCursorAtEnd = true;
                }
            }
        });
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        super.dispatchSetPressed(pressed);

        // A press with the pin on moves the cursor to the end. Any other call, including the
        // release of that press, turns the pin off.
        if (keepCursorAtEnd && isPressed()) {
            selecting = true;

            this.setSelection(getText().length());
        } else {
            selecting = false;

            keepCursorAtEnd = false;
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);

        // Only while keepCursorAtEnd is set does a plain cursor jump to the end; a range
        // selection stays put.
        if (keepCursorAtEnd && selStart == selEnd) {// 光标移动到末尾
            this.setSelection(getText().length());
        }
    }

}
