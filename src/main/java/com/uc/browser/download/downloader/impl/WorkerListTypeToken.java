/*
 * Captures the generic type List<DownloadWorker> so Gson can handle lists of workers.
 */
package com.uc.browser.download.downloader.impl;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class WorkerListTypeToken extends TypeToken<List<DownloadWorker>> {
}
