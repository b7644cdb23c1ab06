/*
 * Opens the comment dialog for a JS SDK request and reports the outcome through the request's
 * callback. Each call dismisses any dialog still open, builds an AtUserCommentSession on the top
 * activity, picks a hint from the request data, restores any saved draft, and wires a listener
 * that writes the result into the same data object. The static pendingText keeps a draft across
 * dialogs, and currentDialog tracks the one on screen.
 */
package com.uc.platform.home.web.comment;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;

import com.uc.base.jssdk.IJsSDKCallback;
import com.uc.base.jssdk.JSApiResult;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.base.net.config.Threads;
import com.uc.util.base.thread.BackgroundExecutor;

import org.json.JSONObject;

public final class CommentDialogs {
    /**
     * Draft shared across dialogs: it is set on every text change and cleared after a submit or
     * shop click, so a dialog closed any other way leaves its text for the next one.
     */
    public static CharSequence pendingText;
    /**
     * Dialog last shown; the next request dismisses it first.
     */
    public static CommentSession currentDialog;

    public static void showCommentDialog(JSONObject data, IJsSDKCallback callback) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (currentDialog != null) {
                    try {
                        // Errors from dismissing are printed and ignored, so the new dialog still
                        // opens.
                        if (CommentDialogs.currentDialog.isShowing()) {
                            CommentDialogs.currentDialog.dismiss();
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    currentDialog = null;
                }

                Activity activity = AppContext.getInstance().getTopActivity();
                // With no top activity, no dialog is shown and callback is never invoked.
                if (activity != null) {
                    AtUserCommentSession dialog = new AtUserCommentSession(activity);
                    JSONObject p = data.optJSONObject("data");
                    if (p != null) {
                        String authorName = p.optString("author_name");
                        String userName = p.optString("user_name");
                        // author_name takes priority over user_name, and the default hint is used
                        // only when both are empty; with no "data" object, no hint is set.
                        if (!TextUtils.isEmpty(authorName)) {
                            dialog.setHint(String.format("和%s说点啥", authorName));
                        } else if (!TextUtils.isEmpty(userName)) {
                            dialog.setHint(String.format("回复:%s", userName));
                        } else {
                            dialog.setHint("讲两句");
                        }
                    }
                    // The draft is put back with the cursor at its end, and the send button state
                    // is set here from the draft itself.
                    if (!TextUtils.isEmpty(pendingText)) {
                        CharSequence text = pendingText;
                        dialog.editText.setInputText(text);
                        Editable editable = dialog.editText.getText();
                        if (!TextUtils.isEmpty(editable)) {
                            dialog.editText.setSelection(editable.length());
                        }
                        dialog.sendButton.setEnabled(text != null && !TextUtils.isEmpty(text.toString().trim()));
                    }
                    dialog.listener = new AtUserCommentSession.CommentListener() {
                        @Override
                        public void onSubmit(CharSequence text) {
                            // Empty text does nothing, so the dialog stays open. Otherwise the
                            // trimmed text and comment_type 0 are put into the request's own data
                            // object and returned with OK status.
                            if (!TextUtils.isEmpty(text)) {
                                try {
                                    text = text.toString().trim();
                                    data.put("comment_text", text);
                                    data.put("comment_type", 0);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                JSApiResult result = new JSApiResult(JSApiResult.JsResultStatus.OK, data);
                                callback.onExecuted(result);
                                dialog.dismiss();

                                pendingText = null;
                            }
                        }

                        @Override
                        public void onTextChanged(CharSequence text) {
                            pendingText = text;
                        }

                        @Override
                        public void onShopClick() {
                            try {
                                // A shop click returns comment_type 1 without adding any
                                // comment_text.
                                data.put("comment_type", 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            JSApiResult result = new JSApiResult(JSApiResult.JsResultStatus.OK, data);
                            callback.onExecuted(result);
                            dialog.dismiss();

                            pendingText = null;
                        }
                    };
                    dialog.show();
                    currentDialog = dialog;
                }
            }
        };

        // Runs at once on the main thread; otherwise r is posted through BackgroundExecutor with
        // queue argument 2.
        if (Threads.isOnMainThread()) {
            r.run();
        } else {
            BackgroundExecutor.post(2, r);
        }
    }
}
