/*
 * Base client with default handlers for web view page and UI events: console messages, fullscreen
 * custom views, window creation and closing, title, icon and progress updates, JavaScript dialogs,
 * file choosing and geolocation prompts. Each void handler is empty and each boolean handler
 * returns false, so a subclass overrides only the events it cares about. An instance is handed to
 * the engine through WebViewProvider.setChromeClient.
 */
package com.uc.aosp.android.webkit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;

public class ChromeClient {
    /**
     * Reads the message text, line number and source id but keeps none of them, then returns
     * false.
     */
    public boolean onConsoleMessage(ConsoleMessage message) {
        message.message();
        message.lineNumber();
        message.sourceId();
        return false;
    }

    public interface FullscreenCallback {
        void onCustomViewHidden();
    }

    public abstract static class FileChooserParams {
        public abstract Intent createIntent();
        public abstract boolean isCaptureEnabled();
        public abstract String[] getAcceptTypes();
        public abstract int getMode();
        public abstract CharSequence getTitle();
        public abstract String getFilename();
    }

    /**
     * Returning null supplies no default poster bitmap.
     */
    public Bitmap getDefaultVideoPoster() {
        return null;
    }

    public void onShowCustomView(View view, FullscreenCallback callback) {
    }

    public void onHideCustomView() {
    }

    public boolean onCreateWindow(boolean isDialog, boolean userGesture, Message resultMsg) {
        return false;
    }

    public void onCloseWindow() {
    }

    public void onRequestFocus() {
    }

    public void onBackPressed() {
    }

    public void onReceivedTitle(String title) {
    }

    public void onLoadingChanged(String url, boolean isLoading) {
    }

    public void onProgressChanged(int progress) {
    }

    public void onReceivedIcon(Bitmap icon) {
    }

    /**
     * ResultHolder.confirm and reject set accepted and then call the holder's ResultCallback once
     * per call.
     */
    public boolean onJsAlert(String url, String message, ResultHolder result) {
        return false;
    }

    public boolean onJsConfirm(String url, String message, ResultHolder result) {
        return false;
    }

    /**
     * An override can settle the prompt with result.setText, which stores the text and then
     * confirms, or with result.reject.
     */
    public boolean onJsPrompt(String url, String message, String defaultValue, PromptResult result) {
        return false;
    }

    public boolean onJsBeforeUnload(String url, String message, ResultHolder result) {
        return false;
    }

    public void onReceiveFileList(ValueCallback<String[]> callback) {
    }

    public boolean onShowFileChooser(ValueCallback<Uri[]> callback, FileChooserParams params) {
        return false;
    }

    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.PermissionCallback callback) {
    }

    public void onGeolocationPermissionsHidePrompt() {
    }
}
