package image.compress.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the ImageCompressor library: shrinks a photo file. The image is decoded with the
 * largest power-of-two inSampleSize that keeps it at least 612 x 816 pixels, re-encoded as JPEG
 * at quality 80 into a new file in the app's cache folder, and that smaller file is decoded back.
 */
public class ImageCompressor {
    private static final int MAX_WIDTH = 612;
    private static final int MAX_HEIGHT = 816;
    private static final int QUALITY = 80;

    private final Context context;

    public ImageCompressor(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Bitmap compressToBitmap(File imageFile) throws IOException {
        File compressed = compressToFile(imageFile);
        Bitmap bitmap = decode(compressed, null);
        if (bitmap == null) {
            throw new IOException("cannot decode " + compressed);
        }
        return bitmap;
    }

    private File compressToFile(File imageFile) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(imageFile, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + imageFile);
        }
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        Bitmap sampled = decode(imageFile, options);
        if (sampled == null) {
            throw new IOException("cannot decode " + imageFile);
        }
        File folder = new File(context.getCacheDir(), "images");
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("cannot create " + folder);
        }
        String name = imageFile.getName();
        int dot = name.lastIndexOf('.');
        File target = new File(folder, (dot > 0 ? name.substring(0, dot) : name) + ".jpg");
        try (FileOutputStream out = new FileOutputStream(target)) {
            sampled.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } finally {
            sampled.recycle();
        }
        return target;
    }

    private static Bitmap decode(File file, BitmapFactory.Options options) throws IOException {
        try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    private static int sampleSize(int width, int height) {
        int sampleSize = 1;
        while (width / (sampleSize * 2) >= MAX_WIDTH && height / (sampleSize * 2) >= MAX_HEIGHT) {
            sampleSize *= 2;
        }
        return sampleSize;
    }
}
