/*
 * Builds newline-terminated text blocks that describe upgrade responses and download events, with
 * one static method per event kind and no shared state. Response blocks start with a marked header
 * line, followed by the toString() of the request parameters and of the response. Download blocks
 * carry the file path or name together with the md5, progress or error fields.
 */
package com.uc.upgrade.test.handler;

import com.uc.upgrade.model.ComponentInfo;
import com.uc.upgrade.model.UpgradeParam;

import java.io.File;

public final class UpgradeLogFormatter {

    public static String formatResponseSuccess(UpgradeParam param, ComponentInfo response) {
        StringBuilder sb = new StringBuilder();
        sb.append("<--- upgrade response success --->").append('\n');
        // A null param or response throws NullPointerException here, because toString() is called
        // directly.
        sb.append(param.toString()).append('\n');
        sb.append(response.toString()).append('\n');
        return sb.toString();
    }

    public static String formatResponseFail(UpgradeParam param, int errCode, String msg) {
        StringBuilder sb = new StringBuilder();
        sb.append("<--- upgrade response fail --->").append('\n');
        sb.append(param.toString()).append('\n');
        sb.append("errno=").append(errCode).append(", errMsg=").append(msg);
        sb.append('\n');
        return sb.toString();
    }

    public static String formatDownloadSuccess(ComponentInfo component, File file) {
        StringBuilder sb = new StringBuilder();
        sb.append("<--- download success --->").append('\n');
        sb.append("file=");
        // This block uses the absolute path, while the progress block uses only the file name.
        sb.append(file.getAbsolutePath());
        sb.append(", md5=");
        sb.append(component.getMd5());
        sb.append('\n');
        return sb.toString();
    }

    /**
     * For a file named a.zip and progress 0.5, the result is "download --> a.zip - 0.5" followed
     * by a newline.
     */
    public static String formatDownloadProgress(File file, float progress) {
        StringBuilder sb = new StringBuilder();
        sb.append("download --> ");
        sb.append(file.getName());
        sb.append(" - ");
        sb.append(progress);
        sb.append('\n');
        return sb.toString();
    }

    public static String formatDownloadFail(String compName, int errCode, String msg) {

        StringBuilder sb = new StringBuilder();
        sb.append("download fail <-- ");
        sb.append(compName);
        sb.append(", errno=");
        sb.append(errCode);
        sb.append(", errMsg=");
        sb.append(msg);
        sb.append('\n');
        return sb.toString();
    }
}
