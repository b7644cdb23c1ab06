/*
 * Keeps one shared retry manager whose directory is a "retry" folder under the ULog log path, or
 * under the app's files directory plus "/ulog" when ULogSetup is not initialized. onLogUrlResult
 * removes the retry entry named by its argument from that folder. RetryInfo reads a retry record's
 * name, times and date from a properties file.
 */
package com.rallevo.upload;

import com.uc.sdk.ulog.LogInternal;
import com.g.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public final class UploadRetryManager {
    public boolean enabled = true;
    public int retryLimit = 3;
    public final File retryDir;
    final ULogUploader uploader;

    private static UploadRetryManager instance;

    private UploadRetryManager(ULogUploader uploader) {
        this.uploader = uploader;
        this.retryDir = new File(
                com.uc.sdk.ulog.ULogSetup.isInitialized() ?
                        com.uc.sdk.ulog.ULogSetup.getInstance().logPath : (uploader.context.getFilesDir() + "/ulog"),
                "retry");
    }

    /**
     * The instance is created on the first call, so later calls return that instance and ignore
     * the uploader they pass.
     */
    public static UploadRetryManager getInstance(ULogUploader uploader) {
        if (instance == null) {
            instance = new UploadRetryManager(uploader);
        }
        return instance;
    }

    /**
     * When disabled, only a warning is logged and nothing is deleted. A null url is ignored.
     * Otherwise retryDir/url is deleted recursively, whether it is a file or a folder.
     */
    public final void onLogUrlResult(String url) {
        if (!this.enabled) {
            LogInternal.w("ULog.UpgradePatchRetry", "onLogUploadResult retry disabled, just return");
        } else if (url == null) {
            return;
        } else {
            File file = new File(this.retryDir, url);
            LogInternal.w("ULog.UpgradePatchRetry", "onLogUploadResult delete process: %s", file.getName());
            FileUtils.deleteRecursively(file);
        }
    }

    public static final class RetryInfo {
        public String fileName;
        public String times;
        public String date;

        public RetryInfo(String fileName, String times, String date) {
            this.fileName = fileName;
            this.times = times;
            this.date = date;
        }

        /**
         * If opening or loading fails, the IOException is logged and every field stays null. A key
         * missing from the file also yields null for that field, so callers must handle null
         * values.
         */
        public static RetryInfo fromFile(File file) {
            Properties properties = new Properties();
            String name = null;
            String times = null;
            String date = null;
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
                properties.load(fileInputStream);
                name = properties.getProperty("name");
                times = properties.getProperty("times");
                date = properties.getProperty("date");
            } catch (IOException e) {
                LogInternal.e("ULog.UpgradePatchRetry", "fail to readRetryProperty:" + e);
            } finally {
                FileUtils.closeQuietly(fileInputStream);
            }
            return new RetryInfo(name, times, date);
        }
    }
}
