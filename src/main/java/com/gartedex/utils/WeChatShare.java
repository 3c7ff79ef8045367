/*
 * Shares images and web pages through the WeChat SDK from one lazily created instance. getInstance
 * builds the singleton, and getApi creates the IWXAPI from the application context on first use.
 * Both share methods check isWXAppInstalled, build a media message with a square JPEG thumbnail
 * from compressToJpeg, and send it with a transaction id made from a prefix and the current time.
 */
package com.gartedex.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.R;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享工具类（单例模式）
 * 支持分享图片和网页到微信好友或朋友圈
 */
public class WeChatShare {
    private static WeChatShare instance;
    private IWXAPI api;
    /**
     * appId is static and is read by getApi when the API object is created.
     */
    private static String appId;

    /**
     * 私有构造方法
     * @param appId 微信AppId
     */
    private WeChatShare(String appId) {
        this.appId = appId;
    }

    /**
     * 获取微信分享实例
     * @return WeChatShare实例
     */
    public static WeChatShare getInstance() {
        // The second null test inside the lock stops two threads that both saw null from each
        // building an instance. appId falls back to a fixed string when it has not been set.
        if (null == instance) {
            synchronized (WeChatShare.class) {
                if (null == instance) {
                    if (null == appId) {
                        appId = "YOUR_WECHAT_APP_ID";
                    }
                    instance = new WeChatShare(appId);
                }
            }
        }
        return instance;
    }

    /**
     * 获取微信SDK API实例
     * @return IWXAPI实例
     */
    public IWXAPI getApi() {
        if (null == api) {
            // Created once and cached, so the appId at this moment is the one the cached api
            // keeps.
            api = WXAPIFactory.createWXAPI(MyApplation.getContext(), appId);
        }
        return api;
    }

    /**
     * 将Bitmap裁剪为左上角的正方形并压缩为JPEG格式的字节数组
     * @param srcBitmap 源Bitmap
     * @param needRecycle 绘制后是否回收源Bitmap
     * @return JPEG格式的字节数组
     */
    public static byte[] compressToJpeg(Bitmap srcBitmap, boolean needRecycle) {
        // width and length are both the shorter side, so a 300x200 bitmap gives a 200x200 square
        // taken from the top-left corner. The rest is cropped off, not scaled.
        int width = srcBitmap.getHeight() > srcBitmap.getWidth() ? srcBitmap.getWidth() : srcBitmap.getHeight();
        int length = srcBitmap.getHeight() > srcBitmap.getWidth() ? srcBitmap.getWidth() : srcBitmap.getHeight();
        // RGB_565 has no alpha channel, and the JPEG output stores none either.
        Bitmap. Config config = Bitmap. Config. RGB_565;
        Bitmap dstBitmap = Bitmap.createBitmap(width, length, config);
        Canvas canvas = new Canvas(dstBitmap);
        Rect rect = new Rect(0, 0, width, length);
        canvas.drawBitmap(srcBitmap, rect, rect, null);
        if (needRecycle) {
            // When needRecycle is true, the source bitmap is unusable after this call.
            srcBitmap.recycle();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality is 100, and the square is recycled right after compressing, so only the byte
        // array leaves the method.
        dstBitmap.compress(Bitmap. CompressFormat.JPEG, 100, out);
        dstBitmap.recycle();
        byte[] result = out.toByteArray();
        try {
            out.close();
        } catch (Exception e) {
            width = srcBitmap.getHeight();
            length = srcBitmap.getHeight();
        }
        return result;
    }

    /**
     * 分享图片到微信
     * @param bitmap 要分享的图片
     * @param wxSceneSession 分享场景（好友/朋友圈）
     */
    public void shareImage(Bitmap bitmap, int wxSceneSession) {
        if (!getApi().isWXAppInstalled()) {
            // Without the app installed, only a toast is shown and nothing is sent. The caller's
            // bitmap is not recycled on this path.
            ToastUtil.showToast(MyApplation.getContext(),"您还没有安装微信");
        } else {
            WXImageObject imgObj = new WXImageObject(bitmap);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            //设置缩略图
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 200, 200, true);
            // The caller's bitmap is recycled, so callers must not use it afterwards.
            if (thumbBmp != bitmap) {
                bitmap.recycle();
            }
            // The 200x200 thumbnail is already square, so compressToJpeg keeps it whole and then
            // recycles it.
            msg.thumbData = compressToJpeg(thumbBmp,true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The id joins a prefix with the current milliseconds, so two shares in the same
            // millisecond get the same id.
            req.transaction = "webpng"+String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = wxSceneSession;
            getApi().sendReq(req);
        }
    }

    /**
     * 分享网页到微信
     * @param webpageUrl 网页链接
     * @param title 分享标题
     * @param description 分享描述
     * @param wxSceneSession 分享场景（好友/朋友圈）
     */
    public void shareWebpage(String webpageUrl,String title, String description, int wxSceneSession) {

        if (!getApi().isWXAppInstalled()) {
            ToastUtil.showToast(MyApplation.getContext(),"您还没有安装微信");
        } else {
            WXWebpageObject webpageObj = new WXWebpageObject();
            webpageObj.webpageUrl =webpageUrl;
            WXMediaMessage msg = new WXMediaMessage(webpageObj);
            msg.title = title;
            msg.description = description;
            // The thumbnail here is always the app icon resource, cropped square by
            // compressToJpeg, which then recycles the decoded bitmap.
            Bitmap bmp = BitmapFactory.decodeResource(MyApplation.getContext().getResources(), R.mipmap.icon_app);
            msg.thumbData = compressToJpeg(bmp,true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // A different prefix from shareImage keeps web page and image request ids apart.
            req.transaction = "webpage"+String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = wxSceneSession;
            getApi().sendReq(req);
        }
    }
}
