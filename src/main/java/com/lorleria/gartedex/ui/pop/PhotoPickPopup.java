/*
 * Bottom sheet with take-photo, pick-from-album and cancel options, built in code. Each option
 * first dismisses the popup and then, unless it is cancel, posts its event string plus the
 * optional "_tag" suffix on EventBus. Subscribers compare against those exact strings. An up-touch
 * above the sheet also closes the popup.
 */
package com.lorleria.gartedex.ui.pop;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

/**
 * 底部弹出的"拍照 / 从相册选择 / 取消"选择框
 * 选项通过 EventBus 发出字符串 "takephoto" 或 "pickphoto"；带标记 tag 时发出 "takephoto_tag" 或 "pickphoto_tag"
 * (如扫描用的 "sm")，然后关闭；点选择框以外的地方也关闭
 */
public class PhotoPickPopup extends PopupWindow {

    /**
     * The suffix is fixed at construction and appended to every posted event.
     */
    private final String suffix;

    public PhotoPickPopup(Activity context) {
        this(context, null);
    }

    public PhotoPickPopup(Activity context, String tag) {
        super(context);
        // A tag of "sm" gives the suffix "_sm", so the events become "takephoto_sm" and
        // "pickphoto_sm"; a null or empty tag adds nothing.
        this.suffix = tag == null || tag.isEmpty() ? "" : "_" + tag;
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Bottom gravity pushes the sheet to the foot of the full-screen root, leaving the space
        // above it as the tap-to-close area.
        root.setGravity(Gravity.BOTTOM);

        final LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(Color.WHITE);
        sheet.addView(option(context, "拍照", "takephoto", density));
        // The thin 1 px line separates the two actions, while the 8 dp band sets cancel apart from
        // them.
        sheet.addView(divider(context, 1));
        sheet.addView(option(context, "从相册选择", "pickphoto", density));
        sheet.addView(divider(context, (int) (8 * density)));
        // A null event makes this option only close the popup.
        TextView cancel = option(context, "取消", null, density);
        sheet.addView(cancel);
        root.addView(sheet, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // a tap above the sheet closes it
                if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < sheet.getTop()) {
                    dismiss();
                }
                // Every touch on the root is consumed, and only ACTION_UP above the sheet's top
                // edge dismisses. Option rows handle their own clicks, so their touches do not
                // reach this listener.
                return true;
            }
        });

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // The transparent drawable gives the popup a background, so outside touches and the back
        // key can dismiss it while the screen behind stays undimmed.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private TextView option(Activity context, String text, final String event, float density) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(0xFF333333);
        view.setGravity(Gravity.CENTER);
        // Each option row is 50 dp tall; at density 3 that is 150 px.
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * density)));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before posting, so a subscriber that opens the camera or
                // the gallery does so after the sheet has closed.
                dismiss();
                if (event != null) {
                    EventBus.getDefault().post(event + suffix);
                }
            }
        });
        return view;
    }

    private View divider(Activity context, int height) {
        View view = new View(context);
        view.setBackgroundColor(0xFFF0F0F0);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return view;
    }
}
