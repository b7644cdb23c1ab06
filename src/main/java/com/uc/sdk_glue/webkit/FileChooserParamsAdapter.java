/*
 * Presents core file-chooser parameters as the export WebChromeClient.FileChooserParams type, with
 * each getter reading straight from the wrapped core object. WebChromeClientAdapter builds one of
 * these for each onShowFileChooser call.
 */
package com.uc.sdk_glue.webkit;

import android.content.Intent;

import com.uc.aosp.android.webkit.ChromeClient;
import com.uc.webview.export.WebChromeClient;

final class FileChooserParamsAdapter extends WebChromeClient.FileChooserParams {

    /**
     * Not null-checked: with a null delegate, every getter throws NullPointerException.
     */
    private ChromeClient.FileChooserParams delegate;

    FileChooserParamsAdapter(ChromeClient.FileChooserParams fileChooserParams) {
        this.delegate = fileChooserParams;
    }

    @Override
    public final Intent createIntent() {
        return this.delegate.createIntent();
    }

    @Override
    public final String[] getAcceptTypes() {
        return this.delegate.getAcceptTypes();
    }

    @Override
    public final String getFilenameHint() {
        // The export name getFilenameHint is answered by the core getFilename().
        return this.delegate.getFilename();
    }

    @Override
    public final int getMode() {
        return this.delegate.getMode();
    }

    @Override
    public final CharSequence getTitle() {
        return this.delegate.getTitle();
    }

    @Override
    public final boolean isCaptureEnabled() {
        return this.delegate.isCaptureEnabled();
    }
}
