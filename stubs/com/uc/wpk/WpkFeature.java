// Stand-in for the WPK data-flow SDK (UC, not served): logs are kept in memory; nothing is uploaded.
package com.uc.wpk;

/** The SDK's features. */
enum WpkFeature {
    LogEntryPoint, Delay, DataSampling, FileLogCacheAndSampling, LogUploadByCallbackPull, DataEncoder,
    DataPriority, DataSaver, FileSampling, FileGZEncode, FilePriority, FileChkFlowNetwork, FileUploadByHTTP;

    static WpkFeature[] allValues() {
        return values();
    }
}
