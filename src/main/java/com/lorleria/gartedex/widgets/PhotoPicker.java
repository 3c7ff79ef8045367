/*
 * Starts the camera or a system picker and later turns the returned result into local file paths.
 * takePhoto stores the target file in cameraFile so the matching onActivityResult can find it;
 * picked items are copied from content addresses into the app's photos folder. The host activity
 * must pass its results to onActivityResult or handleResult, and the listener receives all paths
 * of a result in one call, never an empty list.
 */
package com.lorleria.gartedex.widgets;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.gartedex.utils.CameraFileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 拍照或从相册选图，结果以本地文件路径交给 MomentPhotoListener
 * 请求码：10001 拍照，10002 相册选一张，10003 相册选多张；页面的 onActivityResult 把这三个请求码交回来
 */
public class PhotoPicker {

    /** 选好照片的回调，photoPaths 为本地文件路径 */
    public interface MomentPhotoListener {
        void onPhotosPicked(List<String> photoPaths);
    }

    public static final int REQUEST_CAMERA = 10001;
    public static final int REQUEST_ALBUM = 10002;
    public static final int REQUEST_ALBUM_MULTIPLE = 10003;

    private final Activity activity;
    private final MomentPhotoListener listener;
    private final boolean single;
    private File cameraFile;

    /**
     * @param single true 时相册只选一张
     */
    public PhotoPicker(Activity activity, MomentPhotoListener listener, boolean single) {
        this.activity = activity;
        this.listener = listener;
        this.single = single;
    }

    private File photoDir() {
        // Uses app-specific external storage and falls back to internal storage when that is
        // unavailable; mkdirs does no harm when the folder already exists.
        File dir = activity.getExternalFilesDir("photos");
        if (dir == null) {
            dir = new File(activity.getFilesDir(), "photos");
        }
        dir.mkdirs();
        return dir;
    }

    /**
     * 拍照
     */
    public void takePhoto() {
        // A timestamped name keeps each capture in its own file.
        cameraFile = new File(photoDir(), System.currentTimeMillis() + ".jpg");
        CameraFileUtil.startCamera(activity, cameraFile, REQUEST_CAMERA);
    }

    /**
     * 同 takePhoto
     */
    public void openCamera() {
        takePhoto();
    }

    /**
     * 从相册选图
     */
    public void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Multiple selection is only requested; the picker may still return a single item.
        if (!single) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        // The request code records which mode was used, so the result can be told apart.
        activity.startActivityForResult(intent, single ? REQUEST_ALBUM : REQUEST_ALBUM_MULTIPLE);
    }

    /**
     * 同 pickPhoto
     */
    public void openAlbum() {
        pickPhoto();
    }

    /**
     * 处理拍照或选图的结果；取消或失败时不回调
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results return before any path is gathered.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        List<String> paths = new ArrayList<>();
        if (requestCode == REQUEST_CAMERA) {
            // Needs the same instance that started the camera; otherwise cameraFile is null and no
            // path is reported.
            if (cameraFile != null && cameraFile.exists()) {
                paths.add(cameraFile.getAbsolutePath());
            }
        } else if (requestCode == REQUEST_ALBUM || requestCode == REQUEST_ALBUM_MULTIPLE) {
            if (data == null) {
                return;
            }
            // Multi-item results come in ClipData; a single pick may come only through getData.
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    addUri(paths, clip.getItemAt(i).getUri());
                }
            } else {
                addUri(paths, data.getData());
            }
        }
        // An unknown request code leaves paths empty, so the listener is skipped.
        if (!paths.isEmpty() && listener != null) {
            listener.onPhotosPicked(paths);
        }
    }

    /**
     * 同 onActivityResult
     */
    public void handleResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    /**
     * file: 地址直接取路径，content: 地址的内容复制成本地文件
     */
    private void addUri(List<String> paths, Uri uri) {
        if (uri == null) {
            return;
        }
        // file: addresses are used in place, without copying.
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            paths.add(uri.getPath());
            return;
        }
        // The suffix from the current list size keeps names unique when several items are copied
        // within the same millisecond.
        File target = new File(photoDir(), System.currentTimeMillis() + "_" + paths.size() + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            // No path is added when the resolver gives no stream.
            if (in == null) {
                return;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            paths.add(target.getAbsolutePath());
        } catch (Exception e) {
            target.delete();
        }
    }
}
