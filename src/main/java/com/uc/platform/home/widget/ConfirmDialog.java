package com.uc.platform.home.widget;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A title, a content text and two buttons; a click hands the clicked button's text to the listener and
 * closes the dialog. The refuse flag marks the button that declines (it takes the negative place).
 */
public final class ConfirmDialog {
    public interface OnButtonClickListener {
        void onButtonClick(String buttonText);
    }

    private final AlertDialog.Builder builder;
    private OnButtonClickListener listener;

    public ConfirmDialog(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public void setTitle(String title) {
        builder.setTitle(title);
    }

    public void setContent(String content) {
        builder.setMessage(content);
    }

    public void setPositiveButton(String text, boolean refuse) {
        setButton(text, refuse);
    }

    public void setNegativeButton(String text, boolean refuse) {
        setButton(text, refuse);
    }

    /**
     * The slot follows refuse, not the name of the method called; the builder keeps one button per
     * slot, so two buttons with the same flag leave only the last.
     */
    private void setButton(String text, boolean refuse) {
        if (refuse) {
            builder.setNegativeButton(text, (dialog, which) -> notifyClick(text));
        } else {
            builder.setPositiveButton(text, (dialog, which) -> notifyClick(text));
        }
    }

    /**
     * The listener is read at click time, so it may be set after the buttons.
     */
    private void notifyClick(String text) {
        if (listener != null) {
            listener.onButtonClick(text);
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        // Each call builds and shows a new dialog from the builder.
        builder.show();
    }
}
