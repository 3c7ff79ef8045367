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
 * largest power-of-two inSampleSize that keeps it at least the maximum size (612 x 816 pixels
 * unless set), re-encoded as JPEG at the quality (80 unless set) into a new file in the app's
 * cache folder; compressToBitmap decodes that smaller file back.
 */
public class ImageCompressor {
    private float maxWidth = 612;
    private float maxHeight = 816;
    private int quality = 80;

    private final Context context;

    public ImageCompressor(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public ImageCompressor setMaxWidth(float maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    public ImageCompressor setMaxHeight(float maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    public ImageCompressor setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    /** The compressed copy of the file; a file that can't be read or written throws UncheckedIOException. */
    public File compressToFile(File imageFile) {
        try {
            return compress(imageFile);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    public Bitmap compressToBitmap(File imageFile) throws IOException {
        File compressed = compress(imageFile);
        Bitmap bitmap = decode(compressed, null);
        if (bitmap == null) {
            throw new IOException("cannot decode " + compressed);
        }
        return bitmap;
    }

    private File compress(File imageFile) throws IOException {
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
            sampled.compress(Bitmap.CompressFormat.JPEG, quality, out);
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

    private int sampleSize(int width, int height) {
        int sampleSize = 1;
        while (width / (sampleSize * 2) >= maxWidth && height / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        return sampleSize;
    }
}
