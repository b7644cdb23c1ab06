/*
 * Adapts a fixed upload configuration to the FileUploader interface of this package. The server
 * URL, app id and key, version, channel, build sequence and utdid are captured once in the
 * constructor. Each uploadFile call passes them, together with the file, to the static uploadFile
 * of the imported com.g.upload FileUploader and returns its int result unchanged.
 */
package com.rallevo.upload;

import com.g.upload.FileUploader;

import java.io.File;

public final class ServerFileUploader implements com.rallevo.upload.FileUploader {

    private final String serverUrl;
    private final String appId;
    private final String appKey;
    private final String ver;
    private final String channel;
    private final String buildSeq;
    private final String utdid;

    public ServerFileUploader(String serverUrl, String appId, String appKey, String ver, String channel, String buildSeq, String utdid) {
        this.serverUrl = serverUrl;
        this.appId = appId;
        this.appKey = appKey;
        this.ver = ver;
        this.channel = channel;
        this.buildSeq = buildSeq;
        this.utdid = utdid;
    }

    @Override
    public int uploadFile(File logFile) {
        return FileUploader.uploadFile(logFile, this.serverUrl, this.appId, this.appKey, this.ver, this.channel, this.buildSeq, this.utdid);
    }
}
