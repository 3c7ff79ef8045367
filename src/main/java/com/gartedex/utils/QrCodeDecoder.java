/*
 * Decodes a code from an image file in two passes. A bounds-only decode chooses a power-of-two
 * sample size, then the real decode produces pixels that are passed to ZXing's multi-format reader
 * as luminance data.
 */
package com.gartedex.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/**
 * 从图片文件识别二维码
 */
public class QrCodeDecoder {

    /** 解码前把图片缩到长边不超过该像素数 */
    private static final int MAX_SIDE = 800;

    /**
     * 按比例缩小图片后识别，识别不出或读不到文件时返回 null
     */
    public static Result decodeScaledQrCode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only the size fields are filled and no bitmap is returned.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        int longSide = Math.max(options.outWidth, options.outHeight);
        // Example: a long side of 3000 gives sample 4, since 3000/2 = 1500 is over 800 but 3000/4
        // = 750 is not; the bitmap is then decoded at about 750 pixels.
        while (longSide / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // A missing or unreadable file gives null here, and its bounds pass leaves the size
        // non-positive, so the loop above does not run.
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        // TRY_HARDER spends more time searching the image, and the character set hint tells ZXing
        // how to read the text bytes.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
        } catch (Exception e) {
            return null;
        }
    }
}
