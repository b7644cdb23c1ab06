/*
 * Collects image paths and compression settings through Builder, then starts one CompressTask per
 * valid path on demand. build() fills in a default output directory ending in the separator when
 * none was set. The constructor copies the path list, so Builder changes made after build() do not
 * reach the Compress. Each compressNext() call consumes paths from the front of that copy until it
 * starts a task, so repeated calls walk the list until one returns null.
 */
package com.uc.aloha.libjpegturbo.image;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 图片压缩执行器
 */
public final class Compress {

    private String targetDir;

    private int quality;
    private int sampleSize;

    private boolean keepOriginal;
    private boolean useProgressive;

    private long sizeLimit;
    private ArrayList<String> paths;
    private ArrayList<CompressListener> listeners;

    private CompressConfig config;
    private ProgressCallback progressCallback;

    CompressCallback callback;

    Compress(ArrayList<String> paths, String targetDir, boolean keepOriginal, int quality, int sampleSize, boolean useProgressive,
             boolean autoRotate, long sizeLimit, CompressListener listener, ProgressCallback progressCallback, CompressConfig config) {

        // autoRotate is stored in a static field of CompressUtils, so each new Compress overwrites
        // the setting for every user of that field.
        CompressUtils.autoRotate = autoRotate;
        this.config = config;

        this.listeners = new ArrayList<>();
        if (listener != null) {
            listeners.add(listener);
        }

        // A copy of the caller's list; a null list gives an empty one, and compressNext then
        // returns null straight away.
        this.paths = new ArrayList<>();
        if (paths != null) {
            this.paths.addAll(paths);
        }

        this.targetDir = targetDir;

        this.keepOriginal = keepOriginal;
        this.quality = quality;
        this.sampleSize = sampleSize;
        this.useProgressive = useProgressive;
        this.sizeLimit = sizeLimit;
        this.progressCallback = progressCallback;
    }

    /**
     * Starts a task for the first valid path and returns it, dropping invalid paths on the way.
     * The started path is removed from the list. Returns null once no valid path is left.
     */
    public final CompressTask compressNext() {
        final Iterator<String> iterator = this.paths.iterator();
        while (iterator.hasNext()) {
            final String path = iterator.next();
            if (CompressUtils.isValidPath(path)) {
                // Removed before the task starts, so the next call moves on even if this task
                // fails.
                iterator.remove();
                CompressTask compressTask = new CompressTask(path, this.targetDir, this.quality, this.sampleSize, this.keepOriginal,
                        this.useProgressive, this.sizeLimit, null);
                compressTask.start();
                return compressTask;
            }
            // Invalid paths are dropped for good and never retried; e.g. if isValidPath rejects p1
            // in [p1, p2], one call removes p1, starts p2 and leaves the list empty.
            iterator.remove();
        }

        // 没有有效路径,则直接返回空
        return null;
    }

    /**
     * 压缩图片类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CompressType {
    }


    /**
     * 构造器
     *
     * @param context context
     * @return 构造器
     */
    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {

        private Context mContext;

        private boolean keepOriginal;
        private ArrayList<String> paths;
        private String targetDir;
        private boolean autoRotate;
        private boolean useProgressive;

        private int quality;
        private int sampleSize;

        private long sizeLimit;

        private CompressConfig config;

        private CompressListener listener;

        private ProgressCallback progressCallback;

        public Builder(Context context) {
            // Only the application context is kept, so the builder does not hold the caller's
            // Activity; context itself must be non-null.
            this.mContext = context.getApplicationContext();

            this.quality = CompressUtils.getDefaultQuality(context);

            this.paths = new ArrayList<>();

            this.sampleSize = 0;

            this.keepOriginal = false;
            this.useProgressive = false;
            this.autoRotate = true;

            // -1 is kept unless setSizeLimit is called.
            this.sizeLimit = -1;
        }

        /**
         * 设置输出目录,必须以文件分隔符结尾
         *
         * @param targetDir 输出目录 {@link String}
         * @return 构造器 {@link Builder}
         */
        public final Builder setTargetDir(String targetDir) {
            // The last character must equal File.separator: '/sdcard/out/' passes, while
            // '/sdcard/out' throws java.lang.IllegalArgumentException. Null or empty is accepted
            // here and replaced in build().
            if (!TextUtils.isEmpty(targetDir)
                    && !targetDir.substring(targetDir.length() - 1, targetDir.length())
                    .equals(File.separator)) {
                throw new IllegalArgumentException("targetDir must be end with " + File.separator);
            }
            this.targetDir = targetDir;
            return this;
        }

        /**
         * 设置压缩大小限制,固定为200,参数不生效
         *
         * @return 构造器 {@link Builder}
         */
        public final Builder setSizeLimit(long sizeLimit) {
            this.sizeLimit = 200;
            return this;
        }

        /**
         * 添加文件压缩
         *
         * @param path 图片路径 {@link String}
         * @return 构造器 {@link Builder}
         */
        public final Builder addPath(String path) {
            // Paths are not checked here; entries that fail CompressUtils.isValidPath are dropped
            // later by compressNext.
            this.paths.add(path);
            return this;
        }

        /**
         * 创建压缩执行器
         *
         * @return 执行器 {@link Compress}
         */
        public final Compress build() {
            // An empty targetDir falls back to the default directory plus a trailing separator,
            // matching the rule setTargetDir enforces.
            if (TextUtils.isEmpty(targetDir)) {
                targetDir = CompressUtils.getDefaultTargetDir(mContext) + File.separator;
            }
            return new Compress(paths, targetDir, keepOriginal, quality, sampleSize, useProgressive, autoRotate, sizeLimit, listener, progressCallback, config);
        }

    }

}
