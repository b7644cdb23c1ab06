/*
 * Entry route for the FAQ editor. It shows no view of its own: it either opens PublishFaqActivity
 * at once or first asks whether to keep a stored draft that belongs to a different question.
 * Drafts are read from OperationConfig under EDITOR_DRAFT, which is compared with the question id,
 * and EDITOR_DRAFT_USER, a JSON object from account uid to question id. Opening the editor
 * finishes the host activity, as does dismissing the dialog without a choice.
 */
package com.uc.platform.home.publisher.faq;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.uc.account.sdk.AccountSDKAPI;
import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.framework.base.BaseFragment;
import com.uc.platform.framework.mvp.DefaultPresenter;
import com.uc.platform.home.R;
import com.uc.platform.home.operations.OperationConfig;
import com.uc.platform.home.publisher.publish.dialog.StoragePermissionDialog;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/fragment/PostFaq")
public class PublishFaqRouteFragment extends BaseFragment<DefaultPresenter> {

    @Override
    public final Class getHostClass() {
        return PublishFaqRouteActivity.class;
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        Bundle arg = getFragmentArgs();
        String questionId = "";
        if (null != arg) {
            questionId = arg.getString("question_id");
        }
        PlatformLog.i("PublishFaqRouteFragment", "init: questionId is " + questionId);
        // No question id, including a null one from the arguments, means a new question, so the
        // editor opens with no draft check.
        if (TextUtils.isEmpty(questionId)) {
            showFaqEditor();
            return null;
        }
        String editDraft = OperationConfig.getData("EDITOR_DRAFT");
        String userDraftJson = OperationConfig.getData("EDITOR_DRAFT_USER");
        // With no draft of either kind stored nothing can clash, so the editor opens.
        if (TextUtils.isEmpty(editDraft) && TextUtils.isEmpty(userDraftJson)) {
            showFaqEditor();
            return null;
        }
        // A global draft for another question asks first, e.g. EDITOR_DRAFT "17" while opening
        // question "42".
        if (!TextUtils.isEmpty(editDraft) && !TextUtils.equals(editDraft, questionId)) {
            showDraftDialog();
            return null;
        }
        if (TextUtils.isEmpty(userDraftJson)) {
            showFaqEditor();
            return null;
        }
        try {
            JSONObject contentJson = new JSONObject(userDraftJson);
            // optString gives an empty string when this account has no entry, which leads to the
            // editor.
            String jsonQuestionId = contentJson.optString(AccountSDKAPI.getAccountInfo().getUid());
            // For example, {"u1":"17"} with account u1 and question "42" asks first, while
            // {"u1":"42"} opens the editor.
            if (!TextUtils.isEmpty(jsonQuestionId) && !TextUtils.equals(questionId, jsonQuestionId)) {
                showDraftDialog();
                return null;
            }
            showFaqEditor();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Confirm keeps the stored drafts and opens the editor; cancel deletes them for this account
     * first; dismissing without either finishes the host activity.
     */
    private void showDraftDialog() {
        StoragePermissionDialog dialog = new StoragePermissionDialog();
        dialog.title = getString(R.string.faq_dialog_title);
        dialog.cancelText = getString(R.string.faq_dialog_delete);
        dialog.confirmText = getString(R.string.faq_dialog_continue);
        dialog.listener = new StoragePermissionDialog.Listener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                showFaqEditor();
            }

            @Override
            public void onCancel() {
                // Clears the global draft by saving an empty value, only when one exists.
                if (!TextUtils.isEmpty(OperationConfig.getData("EDITOR_DRAFT"))) {
                    OperationConfig.saveData("EDITOR_DRAFT", "");
                }
                String userConfigData = OperationConfig.getData("EDITOR_DRAFT_USER");
                if (!TextUtils.isEmpty(userConfigData)) {
                    try {
                        JSONObject jsonObject = new JSONObject(userConfigData);
                        // Only this account's entry is removed; other accounts' drafts in the same
                        // object stay.
                        if (jsonObject.has(AccountSDKAPI.getAccountInfo().getUid())) {
                            jsonObject.remove(AccountSDKAPI.getAccountInfo().getUid());
                            OperationConfig.saveData("EDITOR_DRAFT_USER",
                                    jsonObject.toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                dialog.dismiss();
                showFaqEditor();
            }

            @Override
            public void onDismiss() {
                // When dialog.clicked is set the dismiss is left alone; otherwise leaving the
                // dialog finishes the host activity and no editor opens.
                if (dialog.clicked) {
                    return;
                }
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        };
        // commitAllowingStateLoss lets the dialog be added even after the activity saved its
        // state, at the cost of that add not being restored.
        getParentFragmentManager()
                .beginTransaction()
                .add(dialog, dialog.getTag())
                .commitAllowingStateLoss();
    }

    /**
     * Forwards the route's arguments, such as question_id, to PublishFaqActivity, slides it in
     * from the bottom and finishes the host so back does not return to this empty route; without
     * an activity it only logs.
     */
    private void showFaqEditor() {
        FragmentActivity activity = getActivity();
        if (null == activity) {
            PlatformLog.i("PublishFaqRouteFragment", "showFaqEditor: activity is null");
            return;
        }
        Intent intent = new Intent(activity, PublishFaqActivity.class);
        Bundle args = getFragmentArgs();
        if (null != args) {
            intent.putExtras(args);
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.publisher_camera_filter_anim_bottom_in,
                R.anim.empty);
        activity.finish();
    }
}
