/*
 * Keeps one process-wide MediaSourceService reference. setTransformer replaces it and
 * clearTransformer nulls it, both synchronized on the class so updates never interleave.
 */
package com.uc.apollo.media.transform;

import com.uc.apollo.media.service.MediaSourceService;

public final class MediaFileTransformManager {
    private static MediaSourceService transformer;
    private static boolean sDebug;

    public static synchronized void setTransformer(MediaSourceService mediaSourceService) {
        transformer = mediaSourceService;
    }

    public static synchronized void clearTransformer() {
        transformer = null;
    }
}
