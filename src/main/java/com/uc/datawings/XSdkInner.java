/*
 * Deprecated static facade that forwards upload start and upload status queries to the upload
 * entrance.
 */
package com.uc.datawings;

import androidx.annotation.Keep;

@Deprecated
public class XSdkInner {
    @Keep
    private static boolean sDirStatFlag;

    @Deprecated
    public static void upload() {
        UploadEntrance.upload();
    }

    @Deprecated
    public static boolean isUploadStarted() {
        return UploadEntrance.isUploadStarted();
    }

}
