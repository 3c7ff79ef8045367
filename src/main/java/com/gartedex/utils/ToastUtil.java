package com.gartedex.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toast工具类
 * 复用同一个Toast显示消息，避免重复弹出
 */
public class ToastUtil {
     /**
      * 弹出Toast，已有Toast时复用并更新文字
      * @param context 上下文
     * @param msg 消息内容
     */
    public static void showToast(Context context, String msg){
        // Both methods share one Toast, so the first call's application context is kept and later
        // contexts are ignored.
        if (toast==null){
            toast =Toast.makeText(context.getApplicationContext(),msg,Toast.LENGTH_SHORT);
        }else {
            toast.setText(msg);
        }
        toast.show();
    }

    private static Toast toast;

	/**
	 * 弹出Toast，在屏幕中央,并取消重复弹出现象
	 * @param context 上下文
	 * @param msg 消息内容
	 */
	public static void showCenteredToast(Context context,String msg) {
		if(toast==null){
			toast=Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
		}else{
			toast.setText(msg);
			}
		// The gravity stays on the shared Toast, so later showToast calls are centered too.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

}
