/*
 * A single shared entry point for draft-box operations, reached through getInstance(). Queries go
 * through DraftQuery, filtered by draft type and the current user id, and results go to an
 * optional callback. Deletes and status updates delegate to the DraftManager singleton. openDraft
 * and uploadDraft share one flow: build a dialog, post work to a background executor, fill a
 * missing camera position id, load the draft, report through startCallback, then start
 * ALHPublishActivity or publishing, and dismiss the dialog. init() sends a DraftManagerListener to
 * the DraftDispatcher unless an upload is running.
 */
package com.uc.aloha;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.uc.aloha.activity.ALHPublishActivity;
import com.uc.aloha.draft.DraftDispatcher;
import com.uc.aloha.draft.DraftQueryListener;
import com.uc.aloha.draft.ParamMap;
import com.uc.aloha.draft.query.DraftQuery;
import com.uc.aloha.feature.publish.PublishLauncher;
import com.uc.aloha.feature.publish.PublishParams;
import com.uc.aloha.framework.base.runtime.AlohaRuntime;
import com.uc.util.base.thread.BackgroundExecutor;
import com.uc.aloha.framework.base.view.ALHDialogBuilder;
import com.uc.aloha.framework.bean.ALHDraftInfo;
import com.uc.aloha.framework.bean.ALHVideoInfo;
import com.uc.aloha.manager.DraftManager;
import com.uc.aloha.manager.DraftManagerListener;
import com.uc.aloha.core.RuntimeHolder;
import com.uc.aloha.framework.base.upload.UploadManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 草稿箱操作集合
 */
public class ALHDraftHandler {

    /**
     * The instance is created when this holder class is first initialized, on the first
     * getInstance() call. Class initialization runs once, so every caller gets the same object.
     */
    static final class InstanceHolder {
        private static ALHDraftHandler instance = new ALHDraftHandler();
    }

    /**
     * Private, so getInstance() is the only way to obtain the handler.
     */
    private ALHDraftHandler() {}

    public static ALHDraftHandler getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 查询草稿箱列表
     */
    public void queryDraftInfoList(List<String> tags, final IALHDraftQueryCallback queryCallback) {
        // Requests draft types 1 and 3, a superset of the single type queryPublishFailDraft asks
        // for.
        List<Integer> draftTypeList = new ArrayList<>();
        draftTypeList.add(1);
        draftTypeList.add(3);

        // Called on every query, not only in init(), so the query path does not depend on init()
        // having run.
        DraftQuery.Holder.init();
        // Results are scoped to the current user id. If queryCallback is null the query still
        // runs, but its result is dropped.
        DraftQuery.queryDrafts(draftTypeList, tags, AlohaRuntime.getUserId(), 0, 0, new DraftQueryListener() {
            @Override
            public void onQueryDraftInfoList(List<ALHDraftInfo> draftList) {
                if (queryCallback != null) {
                    queryCallback.onQueryDraftInfoList(draftList);
                }
            }
        });
    }

    /**
     * Same query as queryDraftInfoList, restricted to draft type 3.
     */
    public void queryPublishFailDraft(List<String> tags, final IALHDraftQueryCallback queryCallback) {
        List<Integer> draftTypeList = new ArrayList<>();
        draftTypeList.add(3);

        DraftQuery.Holder.init();
        DraftQuery.queryDrafts(draftTypeList, tags, AlohaRuntime.getUserId(), 0, 0, new DraftQueryListener() {
            @Override
            public void onQueryDraftInfoList(List<ALHDraftInfo> draftList) {
                if (queryCallback != null) {
                    queryCallback.onQueryDraftInfoList(draftList);
                }
            }
        });
    }

    /**
     * 删除草稿
     */
    public void deleteDraftInfo(List<ALHDraftInfo> draftInfoList, IALHDraftDeleteCallback callback) {
        // The list and callback pass through unchanged, so DraftManager decides how empty input or
        // a null callback are handled.
        DraftManager.Holder.getInstance().deleteDrafts(draftInfoList, callback);
    }

    /**
     * 更新草稿类型为上传失败
     */
    public void updatePublishDraftFailType(List<ALHDraftInfo> draftInfoList) {
        // Collects only the draft ids. An empty list yields an empty id list, and a null list
        // throws NullPointerException in the loop.
        List<Long> draftIds = new ArrayList<>();
        for (ALHDraftInfo draftInfo : draftInfoList) {
            draftIds.add(draftInfo.getDraftId());
        }

        DraftManager.Holder.getInstance().updateFailType(draftIds, 1);
    }

    /**
     * 还原草稿并进入发布页面
     */
    public void openDraft(Activity activity, ALHDraftInfo draftInfo, ALHCameraConfig config, final IALHCallback startCallback) {
        // The dialog is bound to the caller's activity. It is dismissed once loading finishes,
        // whether or not loading succeeded.
        Dialog dialog = new ALHDialogBuilder(activity, AlohaRuntime.getInstance().getAppContext().getString(R.string.restore_draft_ing)).create();

        // The method returns at once. The work runs later on the background executor, after a
        // delay of 200, and outcomes arrive only through startCallback.
        BackgroundExecutor.postDelayed(2, new Runnable() {
            @Override
            public void run() {
                // The draft's camera position id fills the config only when the caller left it
                // empty, so a caller-supplied id wins. The caller's config object is changed in
                // place.
                if (TextUtils.isEmpty(config.getCameraPosId())) {
                    config.setCameraPosId(draftInfo.getCameraPosId());
                }
                DraftManager.Holder.getInstance().loadDraft(draftInfo, new DraftManager.OpenCallback() {
                    @Override
                    public void onDraftOpened(boolean succ, ALHDraftInfo draftInfoWithVideo, ALHVideoInfo aloha) {
                        // onStart receives the load result before any activity is started, for
                        // failures too.
                        if (startCallback != null) {
                            startCallback.onStart(succ);
                        }

                        if (succ) {
                            // Keeps startCallback in the shared RuntimeHolder, replacing whatever
                            // callback was stored there before. This happens only on success.
                            RuntimeHolder.InstanceHolder.getInstance().callback = startCallback;
                            Intent intent = new Intent();
                            intent.setClass(AlohaRuntime.getAppContext(), ALHPublishActivity.class);
                            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started
                            // from the application context, not from an Activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("from", 3);
                            // The config is serialized through its writeToParcel, so the publish
                            // screen receives a copy that includes the camera position id filled
                            // in above.
                            intent.putExtra("config", config);
                            intent.putExtra("draft_info", draftInfoWithVideo);
                            intent.putExtra("video_info", aloha);
                            AlohaRuntime.getAppContext().startActivity(intent);
                        }
                        // Dismissal sits outside the success branch, so it runs on both paths.
                        dialog.dismiss();
                    }
                });
            }
        }, 200);

    }

    public void uploadDraft(Activity activity, ALHDraftInfo draftInfo, ALHCameraConfig config, final IALHCallback startCallback) {
        // While an upload is running, this only shows a toast and returns. startCallback is never
        // called and no dialog is built.
        if (UploadManager.UploadManagerHolder.getInstance().isRunning()) {
            Toast toast = Toast.makeText(AlohaRuntime.getAppContext(), AlohaRuntime.getAppContext().getString(R.string.upload_waitting), Toast.LENGTH_SHORT);
            toast.show();
            return;
        }

        Dialog dialog = new ALHDialogBuilder(activity, AlohaRuntime.getInstance().getAppContext().getString(R.string.upload_draft_ing)).create();

        BackgroundExecutor.postDelayed(2, new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(config.getCameraPosId())) {
                    config.setCameraPosId(draftInfo.getCameraPosId());
                }
                DraftManager.Holder.getInstance().loadDraft(draftInfo, new DraftManager.OpenCallback() {
                    @Override
                    public void onDraftOpened(boolean succ, ALHDraftInfo draftInfoWithVideo, ALHVideoInfo aloha) {
                        if (startCallback != null) {
                            startCallback.onStart(succ);
                        }

                        // Stricter than openDraft: on success with a null draft or video info,
                        // onStart(true) still fires, but nothing is published.
                        if (succ && draftInfoWithVideo != null && aloha != null) {
                            RuntimeHolder.InstanceHolder.getInstance().callback = startCallback;

                            PublishLauncher uploader = new PublishLauncher();
                            PublishParams uploadParams = new PublishParams();

                            // The publish range is taken from the loaded video info's start and
                            // end.
                            uploadParams.startTimeMs = aloha.getRangeStartMs();
                            uploadParams.endTimeMs = aloha.getRangeEndMs();
                            uploadParams.publishEnable = true;
                            uploadParams.saveToAlbum = true;
                            uploadParams.fromDraft = true;
                            uploadParams.showMask = false;
                            uploadParams.directPublish = true;

                            // Passing the draft id links the publish to its draft. The last
                            // argument is null.
                            uploader.startPublish(aloha, uploadParams, draftInfoWithVideo.getDraftId(), null);
                        }
                        dialog.dismiss();
                    }
                });
            }
        }, 200);

    }

    /**
     * Skipped entirely while an upload is running. Otherwise it dispatches command 5 with
     * parameters keyed 1, 2 and 6; key 6 carries a listener bound to the DraftManager singleton.
     */
    public void init() {
        DraftManager manager = DraftManager.Holder.getInstance();
        if (!UploadManager.UploadManagerHolder.getInstance().isRunning()) {
            DraftQuery.Holder.init();
            DraftManagerListener listener = new DraftManagerListener(manager);
            DraftDispatcher dispatcher = DraftDispatcher.Holder.get();
            ParamMap params = new ParamMap();
            params.put(1, 2);
            params.put(2, 3);
            params.put(6, listener);
            dispatcher.dispatch(5, params);
        }
    }

    /**
     * Receives the list produced by either query method, called only when the callback is
     * non-null.
     */
    public interface IALHDraftQueryCallback {
        void onQueryDraftInfoList(List<ALHDraftInfo> draftList);
    }

    /**
     * Handed unchanged to DraftManager.deleteDrafts by deleteDraftInfo.
     */
    public interface IALHDraftDeleteCallback {
        void onDeleteDraftInfo(List<ALHDraftInfo> draftList);
    }
}
