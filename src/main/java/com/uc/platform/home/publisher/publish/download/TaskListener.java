/*
 * No-op implementation of the downloader's DownloadTask.TaskListener, which DownloadGroup
 * subclasses. Only onReceiving, onTaskSuccess and onTaskFailed can be overridden; the other
 * callbacks are final and empty. readFields consumes a JSON object for TaskListenerAdapter and
 * discards every field in it.
 */
package com.uc.platform.home.publisher.publish.download;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.uc.browser.download.downloader.CreateTaskInfo;
import com.uc.browser.download.downloader.impl.DownloadTask;

import java.io.IOException;

public class TaskListener implements DownloadTask.TaskListener {

  // Has no serialized fields: every value read is skipped.
  public final void readFields(Gson gson, JsonReader jsonReader,
      proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader) throws IOException {
    jsonReader.beginObject();
    while (jsonReader.hasNext()) {
      // Each field index is read so that the reader moves past the name before its value is
      // skipped.
      optimizedJsonReader.nextFieldIndex(jsonReader);
      jsonReader.skipValue();
    }
    jsonReader.endObject();
  }

  @Override
  public final void onFileExists(CreateTaskInfo info) {
  }

  @Override
  public final void onRetry(DownloadTask task, int count) {
  }

  @Override
  public void onReceiving(DownloadTask task) {
  }

  @Override
  public final void onHttpResponse(DownloadTask task) {
  }

  @Override
  public void onTaskSuccess(DownloadTask task) {
  }

  @Override
  public void onTaskFailed(DownloadTask task) {
  }

  @Override
  public final void onProgress(DownloadTask task) {
  }

  @Override
  public final void onTaskPaused(DownloadTask task) {
  }

  @Override
  public final void onDataReceived(DownloadTask task) {
  }
}
