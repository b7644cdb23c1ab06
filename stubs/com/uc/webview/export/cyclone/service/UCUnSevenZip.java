// Stand-in for the UC WebView SDK's 7z service (com.uc.webview.export.cyclone.service, not served): decompresses a 7z
// archive into a directory; 0 on success, else an error code, with the file that failed.
package com.uc.webview.export.cyclone.service;

import android.content.Context;

public interface UCUnSevenZip {
    int deccompress(Context context, String inputFilePath, String dirPath);

    String failedFilePath();
}
