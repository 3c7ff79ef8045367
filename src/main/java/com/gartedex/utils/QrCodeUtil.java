/*
 * Encodes text as a black-and-white QR code Bitmap of the requested pixel size.
 */
package com.gartedex.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * 二维码工具类
 */
public class QrCodeUtil {
    /**
     * Returns null for null or empty text or when ZXing cannot encode it. Otherwise the hint makes
     * the text be encoded as UTF-8.
     */
    public static Bitmap createQrCode(String str, int WIDTH, int HEIGHT) {
        try {
            if (str != null && !"".equals(str) && str.length() >= 1) {
                //生成二维矩阵,编码时指定大小
                Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
                hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
                QRCodeWriter writer = new QRCodeWriter();
                BitMatrix matrix = writer.encode(str, BarcodeFormat.QR_CODE, WIDTH, HEIGHT, hints);
                //二维矩阵转为一维像素数组,也就是一直横着排了
                int[] pixels = new int[WIDTH * HEIGHT];
                for (int y = 0; y < HEIGHT; y++) {
                    for (int x = 0; x < WIDTH; x++) {
                        if (matrix.get(x, y)) {
                            pixels[y * WIDTH + x] = 0xff000000;
                        } else {
                            pixels[y * WIDTH + x] = 0xffffffff;
                        }
                    }
                }
                //生成二维码图片的格式，使用ARGB_8888
                Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
                // Stride WIDTH matches the row-major layout filled above.
                bitmap.setPixels(pixels, 0, WIDTH, 0, 0, WIDTH, HEIGHT);
                return bitmap;
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }
}
