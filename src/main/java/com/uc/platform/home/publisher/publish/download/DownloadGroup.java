/*
 * Starts one download task for each non-null upload item, counts completions and reports a single
 * group outcome to a GroupCallback. start resets the shared state (callback, counter, flag and
 * queue) and builds one anonymous TaskListener that every task of the run shares. It then creates
 * and starts each DownloadTask in list order. On the success path, the listener raises
 * completedCount and calls onSuccess when the count reaches the number of non-null items. On the
 * failure path, cancel pauses the queued tasks before onFailure is called. writeJson and readJson
 * map the fields to and from JSON using matching numeric field indexes.
 */
package com.uc.platform.home.publisher.publish.download;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.browser.download.downloader.CreateTaskInfo;
import com.uc.browser.download.downloader.impl.DownloadTask;
import com.uc.browser.download.downloader.impl.DownloadTaskState;
import com.uc.browser.download.downloader.impl.RetryConfig;
import com.uc.browser.download.downloader.impl.executor.TaskExecutor;
import com.uc.base.net.config.Threads;
import com.uc.util.base.thread.BackgroundExecutor;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.List;

public class DownloadGroup {

  /**
   * Set by start and may be null, in which case notifySuccess and notifyFailure do nothing.
   */
  private GroupCallback callback;
  /**
   * The one listener that start gives to every task of the current run.
   */
  private TaskListener listener;

  /**
   * Reset to false by start and set true only by the first onReceiving of a run, so later
   * onReceiving calls return early.
   */
  boolean failed;
  /**
   * Number of tasks that reported success in the current run.
   */
  volatile int completedCount;
  /**
   * Tasks created by start, in start order; cancel drains it, and readJson may replace it or set
   * it to null when the JSON value is null.
   */
  @NonNull
  ArrayDeque<DownloadTask> tasks = new ArrayDeque<>();

  /**
   * Tasks left in the queue from an earlier run are dropped from it without being paused. With
   * three items of which one is null, total is 2 and two tasks are started.
   */
  public final void start(@NonNull List<UploadItem> list, @Nullable GroupCallback cb) {
    callback = cb;
    completedCount = 0;
    failed = false;
    tasks.clear();
    // Non-null items are counted before any task exists, so total is fixed before any task can
    // report success.
    int count = 0;
    for (UploadItem item : list) {
      if (item != null) {
        count++;
      }
    }
    final int total = count;

    listener = new TaskListener() {

      @Override
      public final void onReceiving(DownloadTask task) {
        super.onReceiving(task);
        // Only the first receiving callback of a run goes further, and the notifyStarted it
        // reaches has an empty body.
        if (failed) {
          return;
        }
        failed = true;
        // Notifications run inline on the main thread; from any other thread they are posted to
        // BackgroundExecutor instead.
        if (Threads.isOnMainThread()) {
          notifyStarted();
        } else {
          BackgroundExecutor.post(2, () -> notifyStarted());
        }
      }

      @Override
      public final void onTaskSuccess(DownloadTask task) {
        super.onTaskSuccess(task);
        // completedCount is volatile, but ++ is not atomic, so the increment and check are locked.
        boolean done;
        synchronized (DownloadGroup.this) {
          completedCount++;
          // Compared against the number of non-null items, counted before any task is queued.
          done = completedCount == total;
        }
        // With total 2, the second success makes completedCount 2 and triggers notifySuccess. An
        // empty or all-null list gives total 0, so success is never reported.
        if (done) {
          if (Threads.isOnMainThread()) {
            notifySuccess();
          } else {
            BackgroundExecutor.post(2, () -> notifySuccess());
          }
        }
      }

      @Override
      public final void onTaskFailed(DownloadTask task) {
        super.onTaskFailed(task);
        // Pauses and dequeues the queued tasks before reporting; every failing task calls
        // notifyFailure again.
        cancel();
        if (Threads.isOnMainThread()) {
          notifyFailure();
        } else {
          BackgroundExecutor.post(2, () -> notifyFailure());
        }
      }
    };

    // Null items are skipped here as well, so the number of tasks created equals total.
    for (UploadItem item : list) {
      if (item == null) {
        continue;
      }
      TaskSpec spec = new TaskSpec(item.url, item.md5, item.fileName);
      TaskListener taskListener = listener;
      // The constructor values are assigned again to the fields; savePath receives the item's md5
      // value.
      CreateTaskInfo info = new CreateTaskInfo(spec.url, spec.md5, spec.fileName);
      info.url = spec.url;
      info.savePath = spec.md5;
      info.fileName = spec.fileName;
      // Each task gets a fresh RetryConfig whose retryCount is TaskSpec.threadCount, 3 by default.
      info.taskRecord = new RetryConfig();
      info.taskRecord.retryCount = spec.threadCount;
      DownloadTask task = new DownloadTask(info, taskListener);
      tasks.add(task);
      task.start();
    }
  }

  final void notifySuccess() {
    if (callback != null) {
      callback.onSuccess();
    }
  }

  /**
   * Empty hook, reached only from the first onReceiving of a run.
   */
  final void notifyStarted() {
  }

  final void notifyFailure() {
    if (callback != null) {
      callback.onFailure();
    }
  }

  // Pauses every task that may still be paused and drops it from the queue.
  public final void cancel() {
    for (DownloadTask task : tasks) {
      task.logi("pause", null);
      // A task whose state cannot move to TO_PAUSE is only logged, but it is still removed from
      // the queue below.
      if (!DownloadTaskState.canTransferToState(task.state, DownloadTaskState.TO_PAUSE)) {
        task.logi("pause", "state invalid:" + task.state);
      } else {
        // A pending retry runnable is taken off the TaskExecutor before the task is paused.
        if (task.retryRunnable != null) {
          TaskExecutor.getInstance().removeTask(task.retryRunnable);
        }
        task.speedTracker.reset();
        // With no active workers the task switches to paused at once; otherwise it is marked
        // TO_PAUSE and its workers are told to stop.
        if (task.activeWorkerCount == 0) {
          task.logi("pause", "no act seg, pause now");
          task.switchToPause();
        } else {
          task.transferToState(DownloadTaskState.TO_PAUSE);
          task.logi("pause", "TO_PAUSE worker count:" + task.workers.size());
          task.stopWorkers();
        }
      }
      tasks.remove(task);
    }
  }

  // Each field is written under the numeric name index of the optimized writer.
  public final void writeJson(Gson gson, JsonWriter jsonWriter,
      proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
    jsonWriter.beginObject();
    if ((Object) this != tasks) {
      // Index 406 holds the task queue and is read back by case 406 in readJson.
      nameWriter.writeName(jsonWriter, 406);
      proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, new TaskQueueToken(), tasks).write(jsonWriter, tasks);
    }

    if (this != callback) {
      nameWriter.writeName(jsonWriter, 619);
      proguard.optimize.gson._GsonUtil
          .getTypeAdapter(gson, GroupCallback.class, callback).write(jsonWriter, callback);
    }

    if ((Object) this != listener) {
      nameWriter.writeName(jsonWriter, 399);
      proguard.optimize.gson._GsonUtil
          .getTypeAdapter(gson, TaskListener.class, listener).write(jsonWriter, listener);
    }

    // completedCount and failed are written unconditionally, under indexes 2027 and 111.
    nameWriter.writeName(jsonWriter, 2027);
    jsonWriter.value(completedCount);
    nameWriter.writeName(jsonWriter, 111);
    jsonWriter.value(failed);
    jsonWriter.endObject();
  }

  /**
   * Fields may arrive in any order, and unknown indexes are skipped. A JSON null sets tasks,
   * listener or callback to null but leaves completedCount and failed unchanged.
   */
  public final void readJson(Gson gson, JsonReader jsonReader,
      proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader) throws IOException {
    jsonReader.beginObject();
    while (jsonReader.hasNext()) {
      int i = optimizedJsonReader.nextFieldIndex(jsonReader);
      boolean flag = jsonReader.peek() != JsonToken.NULL;
      switch (i) {
        case 111:
          if (flag) {
            failed = gson.getAdapter(Boolean.class).read(jsonReader);
            break;
          }
          jsonReader.nextNull();
          break;
        case 399:
          if (flag) {
            listener = (TaskListener) gson.getAdapter(TaskListener.class)
                .read(jsonReader);
            break;
          }
          listener = null;
          jsonReader.nextNull();
          break;
        case 406:
          if (flag) {
            tasks = (ArrayDeque) gson.getAdapter(new TaskQueueToken()).read(jsonReader);
            break;
          }
          tasks = null;
          jsonReader.nextNull();
          break;
        case 619:
          if (flag) {
            callback = (GroupCallback) gson.getAdapter(GroupCallback.class)
                .read(jsonReader);
            break;
          }
          callback = null;
          jsonReader.nextNull();
          break;
        case 2027:
          if (flag) {
            try {
              // A number that does not parse as an int surfaces as JsonSyntaxException rather than
              // NumberFormatException.
              completedCount = jsonReader.nextInt();
            } catch (NumberFormatException e) {
              throw new JsonSyntaxException(e);
            }
            break;
          }
          jsonReader.nextNull();
          break;
        default:
          jsonReader.skipValue();
          break;
      }
    }
    jsonReader.endObject();
  }
}
