package com.lorleria.gartedex.ui.pop;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lorleria.gartedex.MyApplation;

/**
 * 长按图片弹出的"保存图片 / 取消"框
 * 保存：把图片视图记到 MyApplation.imageView，再由显示该图片的 Fragment 以请求码 12 申请存储权限，
 * 其 onRequestPermissionsResult 截图保存；已有权限时直接把"已允许"的结果交给它
 */
public class SaveImagePopup extends PopupWindow {

    private static final int REQUEST_SAVE = 12;

    private final Activity activity;
    private final View imageView;

    public SaveImagePopup(Activity activity, View imageView) {
        super(activity);
        this.activity = activity;
        this.imageView = imageView;
        float density = activity.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.BOTTOM);
        final LinearLayout sheet = new LinearLayout(activity);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(Color.WHITE);
        TextView save = option(activity, "保存图片", density);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                save();
            }
        });
        sheet.addView(save);
        View gap = new View(activity);
        gap.setBackgroundColor(0xFFF0F0F0);
        sheet.addView(gap, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (8 * density)));
        TextView cancel = option(activity, "取消", density);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sheet.addView(cancel);
        root.addView(sheet, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < sheet.getTop()) {
                    dismiss();
                }
                return true;
            }
        });

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private TextView option(Activity context, String text, float density) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(0xFF333333);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * density)));
        return view;
    }

    private void save() {
        MyApplation.imageView = imageView instanceof android.widget.ImageView ? (android.widget.ImageView) imageView : null;
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        Fragment owner = findOwner();
        if (owner == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(activity, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
            owner.onRequestPermissionsResult(REQUEST_SAVE, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        } else {
            owner.requestPermissions(permissions, REQUEST_SAVE);
        }
    }

    /**
     * 显示该图片的 Fragment
     */
    private Fragment findOwner() {
        if (!(activity instanceof FragmentActivity)) {
            return null;
        }
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            View root = fragment.getView();
            if (root == null) {
                continue;
            }
            for (ViewParent p = imageView.getParent(); p != null; p = p.getParent()) {
                if (p == root) {
                    return fragment;
                }
            }
            if (root == imageView) {
                return fragment;
            }
        }
        return null;
    }
}
