/*
 * Callback for an image file already saved, with its Uri.
 */
package com.lorleria.gartedex.widgets;

import android.net.Uri;

import java.io.File;

/**
 * 图片文件已保存好时回调，给出文件和它的 Uri
 */
public interface ImageFileCallback {
    void onFileReady(File imageFile, Uri imageUri);
}
