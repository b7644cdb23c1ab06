/*
 * Builds a title for a JavaScript dialog from the page URL and supplies Android dialog listeners
 * that settle the dialog's PromptResult. DialogDismissListener rejects the result on any button
 * click or on cancel, while PromptClickListener confirms it, storing the typed text when it holds
 * an EditText. Both listeners are inner classes that reach the outer helper's result, so they are
 * created from a JsDialogHelper instance.
 */
package com.uc.aosp.android.webkit;

import android.content.DialogInterface;
import android.widget.EditText;

import java.net.MalformedURLException;
import java.net.URL;

public final class JsDialogHelper {
    /**
     * Shared with both inner listeners; each reject, confirm or setText on it calls the
     * ResultCallback the result was built with.
     */
    public final PromptResult result;
    private final String defaultValue;
    public final String message;
    public final int dialogType;
    private final String url;

    public JsDialogHelper(PromptResult result, int dialogType, String defaultValue, String message, String url) {
        this.result = result;
        this.defaultValue = defaultValue;
        this.message = message;
        this.dialogType = dialogType;
        this.url = url;
    }

    public final String getDialogTitle() {
        boolean isDataUrl = false;
        String str = this.url;
        // A URL starting with data: gets the fixed title JavaScript without being parsed.
        if (str != null && str.startsWith("data:")) {
            isDataUrl = true;
        }
        if (isDataUrl) {
            return "JavaScript";
        }
        try {
            URL url2 = new URL(this.url);
            return "The page at \"" + url2.getProtocol() + "://" + url2.getHost() + "\" says:";
        } catch (MalformedURLException unused) {
            // When the URL cannot be parsed, the raw URL string itself becomes the title.
            return this.url;
        }
    }


    public final class DialogDismissListener implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener {
        private DialogDismissListener() {
        }

        /**
         * The byte argument is ignored; it only reaches the private no-argument constructor.
         */
        public DialogDismissListener(byte b) {
            this();
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            // Every button, whatever value which holds, rejects the result, the same as
            // cancelling.
            JsDialogHelper.this.result.reject();
        }

        @Override
        public final void onCancel(DialogInterface dialog) {
            JsDialogHelper.this.result.reject();
        }
    }

    /**
     * Confirms with the text typed into editText, or without text when editText is null.
     */
    public final class PromptClickListener implements DialogInterface.OnClickListener {
        private final EditText editText;

        public PromptClickListener(EditText editText) {
            this.editText = editText;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            // With no EditText the prompt confirms without setting text, so text keeps what it
            // already held, null unless set before.
            if (this.editText == null) {
                JsDialogHelper.this.result.confirm();
            } else {
                // setText stores the typed string and then confirms, so no separate confirm call
                // is made here.
                JsDialogHelper.this.result.setText(this.editText.getText().toString());
            }
        }
    }
}
