/*
 * Abstract result holder for a file upload, exposing a result Uri, settable file paths and
 * cancellation.
 */
package com.uc.aosp.android.webkit;

import android.net.Uri;

public abstract class FileUploadCallback {
    public abstract Uri getResultUri();

    public abstract void setFilePaths(final String[] filePaths);

    public abstract String[] getFilePaths();

    public abstract void cancel();
}
