package com.uc.sdk.cms.download;

import com.uc.sdk.cms.download.request.DownloadExecutor;

/**
 * Holds the download executor
 *
 */
public final class DownloadManager {

    /**
     * Public and mutable; ResourceDownloadTask creates a DefaultDownloadExecutor here when it is
     * null.
     */
    public DownloadExecutor executor;

    private DownloadManager() {
        // Use InstanceHolder.getInstance()
    }


    public final static class InstanceHolder {

        // Loaded on the first call to getInstance(), not before.
        private static final DownloadManager INSTANCE = new DownloadManager();

        public static DownloadManager getInstance() {
            return INSTANCE;
        }
    }

}
