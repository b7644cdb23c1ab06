/*
 * Chains three steps through callbacks: the video upload, then the cover upload when the cover
 * file exists, then the meta request on a background thread. Each failure and the final answer go
 * through finish, which clears the running flag before telling the listener. The flag is the only
 * guard against a second publish and is cleared only in finish.
 */
package com.uc.aloha.framework.base.upload;

import android.text.TextUtils;

import com.uc.aloha.framework.base.runtime.AlohaRuntime;
import com.uc.aloha.framework.bean.ALHUploadInfo;
import com.uc.aloha.framework.bean.ALHVideoInfo;
import com.uc.aloha.net.upload.bean.ALHUploadParam;
import com.uc.aloha.net.upload.oss.VideoMetaInfoUploader;
import com.uc.aloha.util.Md5Utils;
import com.uc.util.base.thread.BackgroundExecutor;

import org.json.JSONObject;

import java.io.File;

/**
 * Publishes one video at a time: the video and its cover go up through the host's uploader
 * (ALHHandler.setALHUploadClientAdapter), then the video's meta data goes to the SDK's server
 * (VideoMetaInfoUploader). While one runs, isRunning() is true.
 */
public final class UploadManager {
    /**
     * Copied into a local at the start of each upload, so the video and cover of one publish use
     * the same adapter.
     */
    public UploadClientAdapter uploadClientAdapter;
    /**
     * volatile, so finish clearing the flag on a background thread is seen by the next upload call
     * on another thread.
     */
    private volatile boolean running;

    public static final class UploadManagerHolder {
        private static final UploadManager instance = new UploadManager();

        public static UploadManager getInstance() {
            return instance;
        }
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Starts the publish of videoInfo with its cover; false (and no callback) when one is already
     * running, there is no uploader or the video file is missing.
     */
    public boolean upload(final ALHVideoInfo videoInfo, final String coverPath, final String title,
                          final Listener listener) {
        final UploadClientAdapter adapter = uploadClientAdapter;
        // The video must be an existing file; the cover is optional and checked only after the
        // video is stored.
        if (running || adapter == null || videoInfo == null || TextUtils.isEmpty(videoInfo.getPath())
                || !new File(videoInfo.getPath()).isFile()) {
            return false;
        }
        running = true;
        // The video is declared as video/mp4 and carries its width and height.
        adapter.upload(toUploadInfo(videoInfo.getPath(), "video/mp4", videoInfo), new UploadClientAdapter.Callback() {
            @Override
            public void onProgress(float progress) {
                // The video upload fills the first 90% of progress, so an adapter progress of 0.5
                // reports 0.45 and 1.0 reports 0.9; the cover and meta steps report no progress.
                listener.onProgress(progress * 0.9f);
            }

            @Override
            public void onResult(boolean success, final String videoId) {
                // A success without a file id still counts as a failure.
                if (!success || TextUtils.isEmpty(videoId)) {
                    finish(listener, false, null, "video upload failed");
                    return;
                }
                // A missing cover does not fail the publish; the meta request is sent without an
                // image id.
                if (TextUtils.isEmpty(coverPath) || !new File(coverPath).isFile()) {
                    publishMeta(videoInfo, videoId, null, title, listener);
                    return;
                }
                // The cover's progress is dropped, and unlike the video step, a success with an
                // empty imageId is passed on.
                adapter.upload(toUploadInfo(coverPath, "image/jpeg", null), new UploadClientAdapter.Callback() {
                    @Override
                    public void onProgress(float progress) {
                    }

                    @Override
                    public void onResult(boolean coverSuccess, String imageId) {
                        if (!coverSuccess) {
                            finish(listener, false, null, "cover upload failed");
                            return;
                        }
                        publishMeta(videoInfo, videoId, imageId, title, listener);
                    }
                });
            }
        });
        return true;
    }

    private void publishMeta(final ALHVideoInfo videoInfo, final String videoId, final String imageId,
                             final String title, final Listener listener) {
        // Runs on a background thread because it computes the video's MD5 and makes the server
        // request; the listener's result therefore arrives on that thread.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ALHUploadParam param = ALHUploadParam.Builder.build(videoId, imageId, title, "",
                        Md5Utils.fileMd5(videoInfo.getPath()), "", videoInfo, AlohaRuntime.getBizInfo());
                JSONObject data = new VideoMetaInfoUploader(param).request();
                // A null answer from request() is the only failure signal for this step.
                if (data == null) {
                    finish(listener, false, null, "meta upload failed");
                } else {
                    finish(listener, true, data, null);
                }
            }
        });
    }

    private void finish(Listener listener, boolean success, JSONObject data, String failMsg) {
        // Cleared before the listener runs, so the listener may start the next upload from inside
        // onResult.
        running = false;
        listener.onResult(success, data, failMsg);
    }

    /**
     * videoInfo is null for the cover, which leaves width and height at their defaults; size is
     * the file's length at this moment.
     */
    private static ALHUploadInfo toUploadInfo(String path, String mimeType, ALHVideoInfo videoInfo) {
        ALHUploadInfo info = new ALHUploadInfo();
        File file = new File(path);
        info.name = file.getName();
        info.path = path;
        info.size = file.length();
        info.mimeType = mimeType;
        if (videoInfo != null) {
            info.width = videoInfo.getWidth();
            info.height = videoInfo.getHeight();
        }
        return info;
    }

    public interface Listener {
        void onProgress(float progress);

        /** data is the server's answer (its "data" object) when success. */
        void onResult(boolean success, JSONObject data, String failMsg);
    }
}
