package com.uc.browser.download.downloader.impl;

import com.uc.browser.download.downloader.CreateTaskInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * One download of CreateTaskInfo.url into savePath/fileName on its own thread. An existing file is
 * handled by existFileOperation: REUSE resumes from its length with a Range request, RECREATE
 * deletes it, STOP_CREATE reports onFileExists and stops, RENAME picks a free "name(n)" name.
 * A failed attempt is retried up to the max retry count before onTaskFailed.
 */
public class DownloadTask {

    public interface TaskListener {
        void onTaskPaused(DownloadTask task);

        void onTaskSuccess(DownloadTask task);

        void onTaskFailed(DownloadTask task);

        void onFileExists(CreateTaskInfo info);

        void onProgress(DownloadTask task);

        void onDataReceived(DownloadTask task);

        void onHttpResponse(DownloadTask task);

        void onReceiving(DownloadTask task);

        void onRetry(DownloadTask task, int retryTimes);
    }

    private static final int DEFAULT_TIMEOUT = 30 * 1000;
    private static final int BUFFER_SIZE = 16 * 1024;

    public final CreateTaskInfo info;
    public int taskId;
    public int errCode;
    public String errorMsg;
    public int httpCode;

    private final TaskListener listener;
    private int maxRetryCount;
    private volatile boolean paused;
    private volatile long totalSize = -1;
    private volatile long wroteLength;
    private File targetFile;

    public DownloadTask(CreateTaskInfo info, TaskListener listener) {
        this.info = info;
        this.listener = listener;
        this.taskId = info.taskId;
        this.maxRetryCount = info.maxRetries;
        if (info.totalLength > 0) {
            this.totalSize = info.totalLength;
        }
    }

    public final void setMaxRetryCount(int count) {
        this.maxRetryCount = count;
    }

    public final long getTotalSize() {
        return totalSize;
    }

    public final long getWroteLength() {
        return wroteLength;
    }

    public final File getFile() {
        return targetFile;
    }

    public final void pause() {
        paused = true;
    }

    /**
     * Returns false when the existing file stops the task (STOP_CREATE); otherwise the download
     * runs on a new thread and true is returned.
     */
    public final boolean start() {
        File dir = new File(info.savePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, info.fileName);
        if (file.exists()) {
            CreateTaskInfo.ExistFileOperation operation = info.existFileOperation != null
                    ? info.existFileOperation : CreateTaskInfo.ExistFileOperation.REUSE;
            switch (operation) {
                case STOP_CREATE:
                    listener.onFileExists(info);
                    return false;
                case RECREATE:
                    file.delete();
                    break;
                case RENAME:
                    file = renameTarget(dir, info.fileName);
                    break;
                default:
                    break;
            }
        }
        targetFile = file;
        paused = false;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                runDownload();
            }
        }, "DownloadTask-" + info.fileName);
        thread.start();
        return true;
    }

    private static File renameTarget(File dir, String name) {
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : "";
        int index = 1;
        File file;
        do {
            file = new File(dir, base + "(" + index + ")" + ext);
            index++;
        } while (file.exists());
        return file;
    }

    private void runDownload() {
        int retry = 0;
        while (true) {
            errCode = 0;
            errorMsg = null;
            boolean success = downloadOnce();
            if (paused) {
                listener.onTaskPaused(this);
                return;
            }
            if (success) {
                listener.onTaskSuccess(this);
                return;
            }
            if (retry >= maxRetryCount) {
                listener.onTaskFailed(this);
                return;
            }
            retry++;
            listener.onRetry(this, retry);
        }
    }

    private boolean downloadOnce() {
        HttpURLConnection connection = null;
        RandomAccessFile out = null;
        InputStream in = null;
        try {
            long existing = targetFile.exists() ? targetFile.length() : 0;
            connection = (HttpURLConnection) new URL(info.url).openConnection();
            connection.setConnectTimeout(info.connectTimeout > 0 ? info.connectTimeout : DEFAULT_TIMEOUT);
            connection.setReadTimeout(info.readTimeout > 0 ? info.readTimeout : DEFAULT_TIMEOUT);
            connection.setInstanceFollowRedirects(true);
            if (info.referer != null) {
                connection.setRequestProperty("Referer", info.referer);
            }
            if (info.headers != null) {
                for (Map.Entry<String, String> header : info.headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (existing > 0) {
                connection.setRequestProperty("Range", "bytes=" + existing + "-");
            }
            httpCode = connection.getResponseCode();
            listener.onHttpResponse(this);
            if (existing > 0 && httpCode == 416) {
                // The server has nothing past what is already on disk: the file is complete.
                wroteLength = existing;
                totalSize = existing;
                return true;
            }
            if (httpCode != HttpURLConnection.HTTP_OK && httpCode != HttpURLConnection.HTTP_PARTIAL) {
                errCode = httpCode;
                errorMsg = "http response code " + httpCode;
                return false;
            }
            boolean resume = httpCode == HttpURLConnection.HTTP_PARTIAL;
            long start = resume ? existing : 0;
            long contentLength = connection.getContentLength();
            if (contentLength >= 0) {
                totalSize = start + contentLength;
            }
            out = new RandomAccessFile(targetFile, "rw");
            if (!resume) {
                out.setLength(0);
            }
            out.seek(start);
            wroteLength = start;
            in = connection.getInputStream();
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            listener.onReceiving(this);
            while ((read = in.read(buffer)) != -1) {
                if (paused) {
                    return false;
                }
                out.write(buffer, 0, read);
                wroteLength += read;
                listener.onDataReceived(this);
                listener.onProgress(this);
            }
            if (totalSize < 0) {
                totalSize = wroteLength;
            }
            if (wroteLength < totalSize) {
                errCode = -1;
                errorMsg = "connection closed at " + wroteLength + " of " + totalSize;
                return false;
            }
            return true;
        } catch (IOException e) {
            errCode = -2;
            errorMsg = e.toString();
            return false;
        } finally {
            closeQuietly(in);
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
