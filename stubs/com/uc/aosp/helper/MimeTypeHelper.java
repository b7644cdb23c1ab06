package com.uc.aosp.helper;

import android.webkit.MimeTypeMap;

/**
 * Stands in for the UC web core's mime type table (the core's copy of AOSP's MimeTypeMap; native web core, a host
 * that is not here): the system's MimeTypeMap answers.
 */
public final class MimeTypeHelper {
    private MimeTypeHelper() {}

    public static String getMimeTypeFromExtension(String extension) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    public static String getExtensionFromMimeType(String mimeType) {
        return MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
    }
}
