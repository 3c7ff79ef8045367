package com.gartedex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

public class CameraFileUtil {

    /**
     * app文件夹名
     */
    private static String appFolder = "gartedex";

    /**
     * 子文件夹名
     */
    private static String subFolder = "files";

    /**
     * 获取 file的 uri
     *
     * @param context the context
     * @param file    the file
     * @return 文件的 uri
     */
    public static Uri getFileUri(Context context, File file) {
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri;
        // From API 24 a content URI from FileProvider is used, because file URIs handed to another
        // app throw there. The authority must match the provider declared in the manifest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(), "com.lorleria.gartedex.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * 启动相机进行拍照
     *
     * @param activity  the activity
     * @param file      the file
     * @param mCameraId the request code
     */
    public static void startCamera(Activity activity, File file, int mCameraId) {
        // A null activity is ignored, but a null file still throws NullPointerException from
        // getFileUri.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getFileUri(activity, file));
        activity.startActivityForResult(intent, mCameraId);
    }
}
