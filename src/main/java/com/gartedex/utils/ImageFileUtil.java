/*
 * Writes Bitmaps to external storage as PNG files named by the current millisecond time, and
 * compresses image files within set bounds through the Compressor library. The save methods catch
 * I/O failures and return null instead of throwing. compressImageFile rethrows them unchecked.
 */
package com.gartedex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import id.zelory.compressor.Compressor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public class ImageFileUtil {

    /**
     * 将Bitmap保存为图片文件
     *
     * @param bitmap 要保存的Bitmap图片
     * @return 保存后的图片文件
     */
    public static File saveBitmapAsJpegFile(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // The file lands in the external storage root. When storage is not mounted saveBitmapAsPng
        // returns null, and the File constructor below then throws NullPointerException.
        String path = ImageFileUtil.saveBitmapAsPng(bitmap, Environment.getExternalStorageDirectory().getAbsolutePath(),
                System.currentTimeMillis()+"");
        return new File(path);
    }
    /**
     * 压缩
     *
     * @param file    压缩对象
     */
    public static File compressImageFile(File file, Context context) {
        try {
            // Scales the image to fit inside 1080x1920 at full quality. compressToFile's
            // IOException is wrapped in UncheckedIOException so callers need not declare it.
            return new Compressor(context)
                    .setMaxWidth(1080)
                    .setMaxHeight(1920)
                    .setQuality(100)
                    .compressToFile(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }

    }


    /**
     * Returns the written path, or null when storage is not mounted, the bitmap is null,
     * compression reports failure, or opening or writing the file fails. The ".png" suffix is
     * appended to fileName here.
     */
    public static String saveBitmapAsPng(Bitmap bitmap,
                                         String filePath,
                                         String fileName) {
        String result = null;

        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File dirFile = new File(filePath);
            // 检查SD卡上相应的目录，如果不存在，则创建
            if (!dirFile.exists()) {
                // Creates any missing parent folders as well, so filePath may be several levels
                // deep.
                dirFile.mkdirs();
            }

            File file = new File(filePath, fileName + ".png");
            FileOutputStream fos = null;

            try {
                fos = new FileOutputStream(file);
                if (bitmap != null) {
                    if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                        // The path is set only after a successful compress and flush, so the
                        // caller never receives a path for a failed write.
                        fos.flush();
                        result = file.getPath();
                    }
                }
            } catch (FileNotFoundException e) {
                // Removes the file a failed write may have left behind, so no partial image
                // remains.
                file.delete();
                e.printStackTrace();
            } catch (IOException e) {
                file.delete();
                e.printStackTrace();
            } finally {
                // The stream is closed on every path, including after an exception. A failure
                // while closing is only logged.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return result;
    }

    /**
     * 将Bitmap保存为根目录下的png文件
     */
    public static String saveBitmapToRootAsPng(Bitmap mBitmap) { // 先定义文件夹的路径
        File newdir = new File(Environment.getExternalStorageDirectory().getPath());
        if (!newdir.exists()) {
            newdir.mkdir();
        }
        // 文件的名字用时间戳命名
        String str = String.valueOf(System.currentTimeMillis()) + ".png";
        File file = new File(newdir, str);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            // Returns the absolute path. An IOException while opening, flushing or closing returns
            // null instead.
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
