/*
 * Starts a video publish by first recording the video as a publishing draft, either by switching
 * an existing draft id to that type or by saving a new draft. It then hands the video to
 * UploadManager and turns the upload's outcome into draft changes and notices. The draft id held
 * in id is shared by the upload listener and the not-started path. Draft changes happen on the
 * thread that delivers the upload's result. Every notice after the start goes to the host callback
 * and the caller's Listener through a main-looper handler.
 */
package com.uc.aloha.feature.publish;

import android.os.Handler;
import android.os.Looper;

import com.uc.aloha.IALHCallback;
import com.uc.aloha.core.RuntimeHolder;
import com.uc.aloha.framework.base.runtime.AlohaRuntime;
import com.uc.aloha.framework.base.upload.UploadManager;
import com.uc.aloha.framework.bean.ALHDraftInfo;
import com.uc.aloha.framework.bean.ALHVideoInfo;
import com.uc.aloha.manager.DraftManager;

import org.json.JSONObject;

import java.util.Collections;

/**
 * Publishes a video: it is kept as a draft while it uploads (type 2), the draft goes when the
 * publish succeeds and becomes a failed one (type 3) when it does not; the flow's host callback
 * hears the start, the progress and the result.
 */
public class PublishLauncher {

    /** Starts the publish; false when another publish is running or there is no uploader. */
    public boolean startPublish(final ALHVideoInfo videoInfo, final PublishParams params, long draftId,
                                final Listener listener) {
        // Only a range with a non-negative start and a later end is applied, so the defaults of -1
        // and -1 leave the video's own range alone. Example: start 1000 and end 5000 set both,
        // while start 3000 and end 3000 set neither.
        if (params.startTimeMs >= 0 && params.endTimeMs > params.startTimeMs) {
            videoInfo.setRangeStartMs(params.startTimeMs);
            videoInfo.setRangeEndMs(params.endTimeMs);
        }
        final DraftManager drafts = DraftManager.Holder.getInstance();
        final long id;
        // A positive draftId means the video already has a draft, which is switched to the
        // publishing type instead of being saved again.
        if (draftId > 0) {
            id = draftId;
            drafts.retype(Collections.singletonList(id), DraftManager.TYPE_PUBLISHING);
        } else {
            ALHDraftInfo draft = new ALHDraftInfo(videoInfo);
            draft.setDuration(videoInfo.getDuration());
            // saveDraft answers the new draft's id; the failure paths below touch a draft only
            // when this id is positive.
            id = drafts.saveDraft(draft, videoInfo.getPath(), DraftManager.TYPE_PUBLISHING,
                    AlohaRuntime.getUserId(), params.tags);
        }
        // Read once here, so every later notice of this publish goes to this same callback object.
        final IALHCallback callback = RuntimeHolder.InstanceHolder.getInstance().callback;
        // The final result can come from UploadManager's background thread, so host notices are
        // posted through this handler to the main thread.
        final Handler main = new Handler(Looper.getMainLooper());
        boolean started = UploadManager.UploadManagerHolder.getInstance().upload(videoInfo, params.coverPath,
                params.title, new UploadManager.Listener() {
                    @Override
                    public void onProgress(final float progress) {
                        main.post(() -> {
                            if (callback != null) {
                                callback.onUploadProgress(progress);
                            }
                        });
                    }

                    @Override
                    public void onResult(final boolean success, JSONObject data, final String failMsg) {
                        // failed stays null on success and when there is no draft id, so the host
                        // gets a draft object only for a failed publish that was saved.
                        ALHDraftInfo failed = null;
                        if (success) {
                            ALHDraftInfo done = new ALHDraftInfo();
                            done.setDraftId(id);
                            // deleteDrafts takes draft objects, so a bare one carrying only the id
                            // is built for it.
                            drafts.deleteDrafts(Collections.singletonList(done), null);
                        } else if (id > 0) {
                            // Marks the draft with fail type 1, then rebuilds a draft object from
                            // videoInfo with the same id and the failed type to hand to the host.
                            drafts.updateFailType(Collections.singletonList(id), 1);
                            failed = new ALHDraftInfo(videoInfo);
                            failed.setDraftId(id);
                            failed.setType(DraftManager.TYPE_PUBLISH_FAILED);
                        }
                        // A final copy is needed because the posted lambda can capture only
                        // effectively final locals.
                        final ALHDraftInfo saved = failed;
                        main.post(() -> {
                            if (callback != null) {
                                callback.onUploadResult(success, videoInfo, failMsg, saved);
                            }
                            if (listener != null) {
                                listener.onPublishResult(success);
                            }
                        });
                    }
                });
        // When the upload does not start, neither the host callback nor the listener hears
        // anything; the draft, already saved or switched to publishing, is marked with fail type
        // 1, and the caller gets false.
        if (!started) {
            if (id > 0) {
                drafts.updateFailType(Collections.singletonList(id), 1);
            }
            return false;
        }
        // onUploadStart runs on the caller's thread after upload has returned true; a caller on
        // the main thread therefore sees it before any posted progress.
        if (callback != null) {
            callback.onUploadStart(videoInfo, params.coverPath, videoInfo.getWidth(), videoInfo.getHeight());
        }
        return true;
    }

    /**
     * Called once on the main thread when an upload that started ends; it is not called when
     * startPublish returns false.
     */
    public interface Listener {
        void onPublishResult(boolean success);
    }
}
