/*
 * Tracks every TextWatcher added through this view, so they can be removed all at once or detached
 * for a single setText. The add and remove overrides keep the list in step with the platform's own
 * watchers. prepareTextUpdate sets a one-shot flag that the next setText call uses up.
 */
package com.lorleria.gartedex.widgets;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表项里的输入框：记下加上的 TextWatcher，可一次全部移除，或让下一次 setText 不通知它们，
 * 以免程序写入的文字又触发联动计算
 */
public class MyEdittext extends AppCompatEditText {

    /**
     * Created on the first add; it stays null when no watcher was ever added.
     */
    private List<TextWatcher> watchers;
    private boolean silentNextUpdate;

    public MyEdittext(Context context) {
        super(context);
    }

    public MyEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEdittext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        if (watchers == null) {
            watchers = new ArrayList<>();
        }
        watchers.add(watcher);
        super.addTextChangedListener(watcher);
    }

    @Override
    public void removeTextChangedListener(TextWatcher watcher) {
        if (watchers != null) {
            watchers.remove(watcher);
        }
        super.removeTextChangedListener(watcher);
    }

    /**
     * 移除所有加上的 TextWatcher(之后改文字不再通知它们)
     */
    public void clearTextWatchers() {
        if (watchers == null) {
            return;
        }
        for (TextWatcher watcher : watchers) {
            // Removed through super, because the overridden remove would change the list during
            // this loop.
            super.removeTextChangedListener(watcher);
        }
        watchers.clear();
    }

    /**
     * 下一次 setText 不通知 TextWatcher，之后恢复
     */
    public void prepareTextUpdate() {
        silentNextUpdate = true;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The flag is cleared on both paths, so it covers one call only, even when no watcher was
        // ever added.
        if (!silentNextUpdate || watchers == null) {
            silentNextUpdate = false;
            super.setText(text, type);
            return;
        }
        silentNextUpdate = false;
        // Watchers are detached through super so the tracked list keeps them, then added back in
        // the same order once the text is set.
        List<TextWatcher> saved = new ArrayList<>(watchers);
        for (TextWatcher watcher : saved) {
            super.removeTextChangedListener(watcher);
        }
        super.setText(text, type);
        for (TextWatcher watcher : saved) {
            super.addTextChangedListener(watcher);
        }
    }
}
