/*
 * First link of the publisher interceptor chain: before the publisher opens, it looks for the most
 * recently saved keyed draft and, if one exists, asks the user whether to resume it. Deleting
 * clears that draft and reopens the publisher through the full chain; continuing goes through
 * resumeDraft, which revalidates the draft's activity, challenge and period data against the
 * current operations config and launches the publish or checklist page directly. ConfirmDialog
 * keeps a single static dialog and turns its button keys into confirm and cancel callbacks.
 */
package com.uc.platform.home.publisher;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.uc.platform.home.operations.OperationsInterceptor;
import com.uc.platform.home.operations.OperationConfig;
import com.uc.platform.home.operations.bean.ActivityChallenge;
import com.uc.platform.home.publisher.checklist.ChecklistActivity;
import com.uc.platform.home.publisher.manager.DraftKeys;
import com.uc.platform.home.publisher.model.PublisherModel;
import com.uc.platform.home.publisher.publish.PublishActivity;
import com.uc.platform.home.publisher.route.PublisherRouteActivity;
import com.uc.platform.home.widget.MessageDialog;

import java.util.HashMap;
import java.util.List;

/**
 * 拦截草稿的场景
 * 检测草稿箱是否有保存，如果有保存则弹出确认框，选择删除则丢弃草稿并重新打开发布器，选择继续则恢复草稿
 */
public final class DraftRecoveryInterceptor implements PublisherInterceptors.Interceptor {

    @Override
    public final boolean handle(@NonNull Context context, int type, @Nullable Bundle bundle) {
        // A content_id in the ext params means an existing content item is being edited, so
        // recovery is skipped and the chain continues.
        HashMap<String, String> extParam = bundle != null ? (HashMap<String, String>) bundle.getSerializable(
            "publisher_ext_params") : null;
        String contentId = extParam != null ? extParam.get("content_id") : null;
        if (!TextUtils.isEmpty(contentId)) {
            return false;
        }

        DraftKeys.getInstance();
        String dataKey = null;
        PublisherModel draftToRecovery = null;
        if (!TextUtils.isEmpty(dataKey)) {
            if (!DraftKeys.isSupportedType(dataKey)) {
                throw new IllegalArgumentException("invalid dataKey:" + dataKey);
            }
            draftToRecovery = DraftStore.getInstance().loadDraft(dataKey);
        } else {
            // 取最近保存的草稿
            for (String key : DraftKeys.SUPPORTED_TYPES) {
                PublisherModel draft = DraftStore.getInstance().loadDraft(key);
                if (draft != null && (draftToRecovery == null
                    || draft.getSaveTime() > draftToRecovery.getSaveTime())) {
                    draftToRecovery = draft;
                }
            }
        }

        if (draftToRecovery == null) {
            return false;
        }

        // The data key is needed later to clear or resume the draft, so a draft without one is not
        // offered.
        if (TextUtils.isEmpty(draftToRecovery.getDataKey())) {
            return false;
        }

        if (!(context instanceof Activity)) {
            return false;
        }

        // The prompt is not shown when the request comes from the publish or checklist pages
        // themselves.
        if (context instanceof PublishActivity || context instanceof ChecklistActivity) {
            return false;
        }

        // draftToRecovery is reassigned above, so it is not effectively final and cannot be
        // captured by the anonymous listener directly.
        PublisherModel recovered = draftToRecovery;
        ConfirmDialog.show(context, "你存了一个草稿，要继续编辑吗？", "删除草稿", "继续编辑",
            new ConfirmDialog.ConfirmListener() {
            @Override
            public final void onConfirm(boolean isConfirm) {
                // isConfirm is true when the tapped key matches the delete text, the first button
                // text passed to show. After the file is cleared, open runs the chain again, so
                // this interceptor asks again if another key still has a saved draft.
                if(isConfirm) {//删除草稿
                    DraftStore.getInstance().clear(recovered.getDataKey());
                    PublisherHelper.open(context, type, bundle);
                } else {
                    resumeDraft(context, recovered);
                }
            }

            @Override
            public final void onCancel(boolean isConfirm) {
                // Runs when the dialog is dismissed; a route activity that is still alive is
                // finished.
                if (context instanceof PublisherRouteActivity) {
                    PublisherRouteActivity routeActivity = (PublisherRouteActivity) context;
                    if (!routeActivity.isDestroyed() && !routeActivity.isFinishing()) {
                        routeActivity.finish();
                    }
                }

            }
        });

        // Returning true stops the chain; the publisher is only opened later from a dialog
        // callback.
        return true;
    }

    /**
     * Launches the publisher for a saved draft without running the interceptors. The "list" data
     * key opens type 6, the checklist page; any other key opens type 4, the publish page.
     * beginPublish registers the draft's key with DraftKeys before the page starts.
     */
    public static void resumeDraft(@NonNull Context context, PublisherModel draftToRecovery) {
        Bundle bundle = new Bundle();
        HashMap<String, String> extParams = new HashMap<>();
        bundle.putSerializable("publisher_ext_params", extParams);
        attachActivityParams(draftToRecovery, extParams);

        int type;
        String dataKey = draftToRecovery.getDataKey();
        if ("list".equals(dataKey)) {
            type = 6;
        } else {
            type = 4;
        }

        DraftKeys.getInstance().beginPublish(draftToRecovery.getDataKey());
        PublisherHelper.startPublisher(context, type, bundle);

    }

    /**
     * Copies still-valid campaign data from the draft into extParams and strips stale data from
     * the draft, saving it back. A challenge is kept only if OperationConfig still lists an entry
     * with the same challengeId for the activity; otherwise both ids are cleared. Because
     * saveDraft stamps a new save time, a stripped draft becomes the most recent one.
     */
    private static void attachActivityParams(PublisherModel draft, HashMap<String, String> extParams) {
        String actId = draft.getActivityId();
        String challengeId = draft.getChallengeId();
        String periodId = draft.getPeriodID();

        if (!TextUtils.isEmpty(actId) && !TextUtils.isEmpty(challengeId)) {
            boolean clear = false;
            //检测挑战ID有效性
            List<ActivityChallenge> challenges = OperationConfig.getActivityChallenges(actId);
            if (challenges == null || challenges.size() <= 0) {
                clear = true;
            } else {
                boolean find = false;
                for (ActivityChallenge challenge: challenges) {
                    if(TextUtils.equals(challenge.challengeId, challengeId)) {
                        find = true;
                        break;
                    }
                }
                clear = !find;
            }

            if(clear) {
                draft.setActivityId(null);
                draft.setChallengeId(null);

                DraftStore.getInstance().saveDraft(draft.getDataKey(), draft);
            } else {
                extParams.put("act_id", actId);
                extParams.put("challenge_id", challengeId);
                OperationsInterceptor.applyDescription(actId, (HashMap) extParams);
            }
        }

        // actId was read before any clearing above, so this check still sees the draft's original
        // activity id.
        if ("act_teamilk".equals(actId) && !TextUtils.isEmpty(periodId)) {
            long startTime = draft.getPeriodStartTime();
            long endTime = draft.getPeriodEndTime();

            // A draft whose end time is 0 always counts as expired here and is stripped; the early
            // return leaves the period params out of extParams.
            if (System.currentTimeMillis() > endTime) {
                draft.setActivityId(null);
                draft.setPeriodID(null);
                draft.setPeriodStartTime(0L);
                draft.setPeriodEndTime(0L);

                DraftStore.getInstance().saveDraft(draft.getDataKey(), draft);
                return;
            }
            extParams.put("act_id", actId);
            extParams.put("period_id", periodId);
            extParams.put("period_start_time", String.valueOf(startTime));
            extParams.put("period_end_time", String.valueOf(endTime));
            OperationsInterceptor.applyDescription(actId, (HashMap) extParams);
        }
    }

    /**
     * Only one dialog exists at a time: the static field holds the current one, and show dismisses
     * and drops any previous instance before creating a new one.
     */
    public static final class ConfirmDialog {

        static MessageDialog dialog = null;
        public interface ConfirmListener {
            void onConfirm(boolean result);
            void onCancel(boolean result);
        }

        public static void show(Context context, String message, String cancelText, String okText, final ConfirmListener listener) {
            if (dialog != null) {
                try {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                dialog = null;
            }

            dialog = new MessageDialog(context);
            // The cancel text is the primary action; the key reported for a tap is compared with
            // this text in notifyResult.
            dialog.setPrimaryAction(cancelText,true);
            dialog.setSecondaryAction(okText, false);
            dialog.setMessage(message);

            dialog.setActionListener(key -> notifyResult(listener, cancelText, key));
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public final void onDismiss(DialogInterface dialog) {
                    if (listener != null) {
                        // actionTaken is read from the dialog in the static field, which is the
                        // most recently shown one.
                        listener.onCancel(ConfirmDialog.dialog.actionTaken);
                    }
                }
            });
            dialog.show();
        }

        /**
         * result is true only when value equals expect, and TextUtils.equals treats two nulls as
         * equal. Example: with "删除草稿" as the cancel text, tapping that action gives true and
         * tapping "继续编辑" gives false.
         */
        private static void notifyResult(ConfirmListener listener, String expect, String value) {
            if(listener != null) {
                listener.onConfirm(TextUtils.equals(value, expect));
            }
        }
    }
}
