/*
 * Exposes the engine's file-chooser parameters through the client's FileChooserParams type. Mode,
 * capture flag, title and filename are read straight through, accept types are split on commas,
 * and createIntent builds a GET_CONTENT intent for openable content.
 */
package com.uc.webkit.impl;

import android.content.Intent;

final class FileChooserParamsAdapter extends com.uc.aosp.android.webkit.ChromeClient.FileChooserParams {

    final org.chromium.android_webview.ah.d params;

    FileChooserParamsAdapter(org.chromium.android_webview.ah.d params) {
        this.params = params;
    }

    @Override
    public final int getMode() {
        return params.a;
    }

    @Override
    public final String[] getAcceptTypes() {
        // A null accept string gives an empty array rather than null.
        if (params.b == null) return new String[0];
        return params.b.split(",");
    }

    @Override
    public final boolean isCaptureEnabled() {
        return params.e;
    }

    @Override
    public final CharSequence getTitle() {
        return params.c;
    }

    @Override
    public final String getFilename() {
        return params.d;
    }

    @Override
    public final Intent createIntent() {
        String acceptTypes = params.b;
        if (acceptTypes == null || acceptTypes.trim().isEmpty()) {
            acceptTypes = "*/*";
        } else {
            // Always use the first MIME type.
            acceptTypes = acceptTypes.split(",")[0];
        }
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType(acceptTypes);
        return i;
    }

}
