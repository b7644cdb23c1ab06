package com.uc.aloha.libjpegturbo.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Compresses one picture on a thread of its own into the target directory, as a JPEG of the
 * given quality (read at 1/sampleSize; with a size limit in KB, the quality is lowered in steps
 * of 10 until the file fits). With keepOriginal, a source no larger than its compressed copy
 * is the result itself.
 */
public final class CompressTask extends Thread {
    private final String path;
    private final String targetDir;
    private final int quality;
    private final int sampleSize;
    private final boolean keepOriginal;
    private final boolean useProgressive;
    private final long sizeLimit;
    private final CompressListener listener;

    CompressTask(String path, String targetDir, int quality, int sampleSize, boolean keepOriginal,
                 boolean useProgressive, long sizeLimit, CompressListener listener) {
        this.path = path;
        this.targetDir = targetDir;
        this.quality = quality;
        this.sampleSize = sampleSize;
        this.keepOriginal = keepOriginal;
        this.useProgressive = useProgressive;
        this.sizeLimit = sizeLimit;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The target is compress_ plus the source name without its last extension, e.g.
        // /a/IMG.1.png gives compress_IMG.1.jpg. An existing file of that name is overwritten.
        File target = new File(targetDir, "compress_" + new File(path).getName().replaceAll("\\.\\w+$", "") + ".jpg");
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sampleSize of 0 or less reads at full size.
            options.inSampleSize = Math.max(1, sampleSize);
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                throw new CompressException("cannot decode", path);
            }
            if (CompressUtils.autoRotate) {
                bitmap = CompressUtils.rotateByExif(path, bitmap);
            }
            int q = quality;
            // The picture is always written once. With a limit, each pass rewrites the file 10
            // lower, e.g. 85, 75, … 5, and the last pass may still exceed the limit.
            do {
                try (OutputStream out = new FileOutputStream(target)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, q, out);
                }
                q -= 10;
            } while (sizeLimit > 0 && target.length() > sizeLimit * 1024 && q > 0);
            String result = target.getAbsolutePath();
            // This compares against the final, lowest-quality pass.
            if (keepOriginal && new File(path).length() <= target.length()) {
                target.delete();
                result = path;
            }
            if (listener != null) {
                listener.onSuccess(path, result);
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(path, e);
            }
        }
    }
}
