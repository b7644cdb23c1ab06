package com.uc.aloha.view.base;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * The SDK's spinning loading indicator (the loading dialogs show it beside their title).
 */
public class LoadingView extends ProgressBar {
    public LoadingView(Context context) {
        super(context);
        // Indeterminate, so it spins without ever showing a progress value.
        setIndeterminate(true);
    }
}
