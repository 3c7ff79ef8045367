/*
 * Shows a centered popup whose title and body come from the constructor. When onCreate runs it
 * finds the three views, copies the stored strings into them, and makes the confirm view close the
 * popup.
 */
package com.lorleria.gartedex.ui.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lorleria.gartedex.R;

/**
 * Centered popup showing a title and body text, with one view that calls dismiss() when clicked.
 */
public class MonitorWrongPop extends CenterPopupView {

    private TextView sureView;
    private TextView titleView;
    private TextView contentView;
    private Context context;
    private String title, content;

    /**
     * title and content are only stored here. They reach the views when onCreate() runs.
     */
    public MonitorWrongPop(Context context, String title, String content) {
        super(context);
        this.context = context;
        this.title = title;
        this.content = content;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_monitor;
    }

    /**
     * bindViews must run first, because fillContent and bindSureClick both use the views it looks
     * up and would otherwise find null fields.
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        bindViews();
        fillContent();

        bindSureClick();

    }

    private void bindSureClick() {
        sureView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MonitorWrongPop.this.dismiss();
            }
        });
    }

    private void fillContent() {
        titleView.setText(title);
        contentView.setText(content);
    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.dialog_title);
        contentView = (TextView) findViewById(R.id.id_dialog_content);
        sureView = (TextView) findViewById(R.id.tv_dialog_sure);
    }
}
