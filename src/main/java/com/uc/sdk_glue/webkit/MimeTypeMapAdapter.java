/*
 * Answers MIME-type and file-extension lookups for IMimeTypeMap using static helpers, and keeps no
 * state. URL extensions come from UrlExtensionParser, and both mapping directions come from
 * MimeTypeHelper.
 */
package com.uc.sdk_glue.webkit;

import com.uc.aosp.android.webkit.UrlExtensionParser;
import com.uc.aosp.helper.MimeTypeHelper;
import com.uc.webview.export.internal.interfaces.IMimeTypeMap;

public final class MimeTypeMapAdapter implements IMimeTypeMap {

    /**
     * Built eagerly at class load; the private constructor keeps it the only instance.
     */
    public static final MimeTypeMapAdapter instance = new MimeTypeMapAdapter();

    private MimeTypeMapAdapter() {
        // insure singleton
    }

    @Override
    public final String getFileExtensionFromUrlEx(String url) {
        return UrlExtensionParser.getExtension(url);
    }

    @Override
    public final boolean hasMimeType(String mimeType) {
        // hasMimeType and hasExtension reuse the lookup in the other direction and count any
        // non-null result as known. So hasMimeType(t) is true exactly when
        // getExtensionFromMimeType(t) returns something.
        return MimeTypeHelper.getExtensionFromMimeType(mimeType) != null;
    }

    @Override
    public final String getMimeTypeFromExtension(String extension) {
        return MimeTypeHelper.getMimeTypeFromExtension(extension);
    }

    @Override
    public final boolean hasExtension(String extension) {
        return MimeTypeHelper.getMimeTypeFromExtension(extension) != null;
    }

    @Override
    public final String getExtensionFromMimeType(String mimeType) {
        return MimeTypeHelper.getExtensionFromMimeType(mimeType);
    }

}
