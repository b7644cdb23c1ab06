/*
 * Filename filter that accepts any name ending in ".cms", matched case-sensitively; the directory
 * argument is ignored.
 */
package com.uc.sdk.cms.cache;

import java.io.File;
import java.io.FilenameFilter;

final class CMSDataCache$2 implements FilenameFilter {
    final CMSDataCache cmsDataCache;

    CMSDataCache$2(CMSDataCache cMSDataCache) {
        this.cmsDataCache = cMSDataCache;
    }

    @Override
    public final boolean accept(File file, String str) {
        return str.endsWith(".cms");
    }
}
