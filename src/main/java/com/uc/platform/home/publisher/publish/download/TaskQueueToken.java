/*
 * Gson type token for ArrayDeque<DownloadTask>, used to look up the adapter for DownloadGroup's
 * task queue.
 */
package com.uc.platform.home.publisher.publish.download;

import com.google.gson.reflect.TypeToken;
import com.uc.browser.download.downloader.impl.DownloadTask;

import java.util.ArrayDeque;

public final class TaskQueueToken
    extends TypeToken<ArrayDeque<DownloadTask>> {

}
