package com.uc.webview.export.extension;

import android.webkit.ValueCallback;

/** Stands in for the UC WebView SDK's OnSoftKeyboardListener (U4 core, not served): an app's own soft keyboard for page input. */
public interface OnSoftKeyboardListener {
    boolean displaySoftKeyboard(String defaultValue, int maxLength, ValueCallback<String> callback);

    boolean hideSoftKeyboard();
}
