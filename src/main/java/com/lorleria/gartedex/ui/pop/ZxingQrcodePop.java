/*
 * A centered popup that shows a QR image from either a string source, loaded through ImageLoader,
 * or a supplied Bitmap. It has a cancel button and three share buttons, and each choice is
 * reported as an EventBus string. Each constructor sets one source and leaves the other null.
 * onCreate binds the views, loads the image and attaches the listeners in that order, because the
 * last two steps use the view fields.
 */
package com.lorleria.gartedex.ui.pop;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lorleria.gartedex.R;
import com.gartedex.utils.ImageLoader;

import org.greenrobot.eventbus.EventBus;

/**
 * 二维码弹出框
 */
public class ZxingQrcodePop extends CenterPopupView implements View.OnClickListener {
    private Context context;
    private String content;
    private Bitmap bitmap;
    private ImageView cancelView;
    private ImageView qrcodeImage;
    private TextView posterView;
    private TextView circleView;
    private TextView friendView;
    /**
     * bitmap stays null here, so loadQrcode takes the ImageLoader branch unless content is empty.
     */
    public ZxingQrcodePop(Context context, String content) {
        super(context);
        this.context = context;
        this.content = content;
    }
    /**
     * content stays null here, so loadQrcode always shows this bitmap.
     */
    public ZxingQrcodePop(Context context, Bitmap bitmap) {
        super(context);
        this.context = context;
        this.bitmap = bitmap;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_zxing_qrcoe;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initViews();
        loadQrcode();
        setClickListeners();
    }

    /**
     * "dismiss" goes to EventBus.getDefault().post before super.onDismiss(), on every path that reaches onDismiss().
     */
    @Override
    protected void onDismiss() {
        EventBus.getDefault().post("dismiss");
        super.onDismiss();
    }

    private void loadQrcode() {
        // isEmpty is true for both null and "". A string constructor given "" therefore falls
        // through to the bitmap, which is null, and the image is cleared.
        if(TextUtils.isEmpty(content)){
            qrcodeImage.setImageBitmap(bitmap);
        }else {
            ImageLoader.loadImage(qrcodeImage,content,context,0);
        }
    }

    private void initViews() {
        cancelView = (ImageView)findViewById(R.id.iv_cancle);
        qrcodeImage = (ImageView)findViewById(R.id.iv_erweima);
        posterView = (TextView)findViewById(R.id.tv_poster);
        circleView = (TextView)findViewById(R.id.tv_circleofriends);
        friendView = (TextView)findViewById(R.id.tv_goodfriend);
    }

    private void setClickListeners(){
        cancelView .setOnClickListener(this);
        posterView.setOnClickListener(this);
        circleView.setOnClickListener(this);
        friendView.setOnClickListener(this);
    }

    /**
     * Each share button sends its own string first and then calls dismiss(). Receivers tell the actions
     * apart only by these exact strings.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
        // Cancel posts no share string. Only the "dismiss" event from onDismiss follows.
        case R.id.iv_cancle:
            dismiss();
            break;
        case R.id.tv_poster:
                // A poster tap produces "save_poster" first and "dismiss" afterwards, once
                // onDismiss runs.
                EventBus.getDefault().post("save_poster");
                dismiss();
            break;
        case R.id.tv_circleofriends:
                EventBus.getDefault().post("circleofriends_poster");
                dismiss();
            break;
        case R.id.tv_goodfriend:
                EventBus.getDefault().post("goodfriend_poster");
                dismiss();
            break;
        }
    }
}
