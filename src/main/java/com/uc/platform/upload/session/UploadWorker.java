/*
 * One of the pool's threads, uploading records by id. Each pass takes an id from the shared queue,
 * blocking while it is empty, loads the record and acts only if it is still Queueing. It then
 * marks and saves the record as Uploading, builds an UploadRequest with the handler and listener
 * registered for bizId, passes it to ossClient.a with a completion callback, and blocks until that
 * task finishes, so each worker has at most one upload in flight. The callback picks the next
 * state: Uploaded on success; on failure, Queueing when the listener asks to retry, Suspend when
 * offline, otherwise Fail.
 */
package com.uc.platform.upload.session;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.c_2;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.uc.platform.upload.UploadUtils;
import com.uc.platform.upload.api.ParamsRegistry;
import com.uc.platform.upload.api.UploadHandler;
import com.uc.platform.upload.api.UploadListener;
import com.uc.platform.upload.model.FileUploadRecord;
import com.uc.platform.upload.model.UploadRecordManager;
import com.uc.platform.upload.oss.UploadRequest;
import com.uc.platform.upload.oss.UploadResult;

import java.util.concurrent.LinkedBlockingQueue;

public final class UploadWorker extends Thread {
  private final Context context;
  private final UploadTaskRegistry registry;
  private final LinkedBlockingQueue<String> queue;
  private final UploadRecordManager recordStore;
  private final c_2 ossClient;
  private final String bizId;

  public volatile boolean running = false;
  public volatile boolean stopped = false;

  public UploadWorker(final Context context, String bizId, final UploadTaskRegistry registry, LinkedBlockingQueue<String> queue,
                      UploadRecordManager recordStore, c_2 ossClient) {
    this.context = context;
    this.bizId = bizId;
    this.registry = registry;
    this.queue = queue;
    this.recordStore = recordStore;
    this.ossClient = ossClient;
  }

  public final void wake() {
    this.running = true;
    synchronized (this) {
      // There is no woken flag as in RecordFeeder; the running check inside the synchronized block
      // below covers a wake() that lands before wait().
      this.notifyAll();
    }
  }

  @Override
  public final void run() {
    while (!stopped) {
      // After stopWorkers() clears running and interrupts, the thread ends up here and waits for
      // the next wake().
      if (!running) {
        try {
          synchronized (this) {
            if (!running) {
              wait();
            }
          }
        } catch (InterruptedException e) {
          e.printStackTrace();
          // Goes back to the loop test so running is checked again before take().
          continue;
        }
      }
      try {
        String rid = queue.take();
        FileUploadRecord record = recordStore.findRecord(rid);
        // Ids whose record is missing or no longer Queueing are dropped, which also discards
        // duplicates the feeder queued.
        if (record != null && record.getState() == FileUploadRecord.State.Queueing) {
          record.setState(FileUploadRecord.State.Uploading);
          // Saving Uploading before the upload lets RecordFeeder's startup pass find records whose
          // upload did not finish.
          recordStore.saveRecord(record);
          // The handler and listener are looked up for each record, not once per worker.
          UploadHandler uploadHandler = (UploadHandler) ParamsRegistry.getParam(bizId, "initialize");
          UploadListener uploadListener = (UploadListener) ParamsRegistry.getParam(bizId, "process");
          UploadRequest request = new UploadRequest(context, recordStore,
                  record, uploadHandler, uploadListener);
          OSSAsyncTask<UploadResult> task = ossClient.a(request,
                  new OSSCompletedCallback() {
                    @Override
                    public final void onFailure(OSSRequest ossRequest, ClientException clientException,
                                        ServiceException serviceException) {
                      UploadRequest request = (UploadRequest) ossRequest;
                      boolean canRetry = false;
                      int code = 0;
                      String message = "";
                      // A service error gives its status code, and a message made of the error
                      // code and, when present, "-" plus the request id; for example, error code X
                      // and request id Y give "X-Y". A client error leaves code at 0 and uses its
                      // message.
                      if (serviceException != null) {
                        code = serviceException.getStatusCode();
                        if (!TextUtils.isEmpty(serviceException.getErrorCode())) {
                          message = serviceException.getErrorCode();
                          if (!TextUtils.isEmpty(serviceException.getRequestId())) {
                            message += "-" + serviceException.getRequestId();
                          }
                        } else {
                          message = serviceException.getMessage();
                        }
                      } else if (clientException != null) {
                        message = clientException.getMessage();
                      }
                      if (request.listener != null &&
                              request.listener.shouldRetry(request.record, code, message)) {
                        canRetry = true;
                      }
                      // A retry puts the record back to Queueing and saves it, so a later
                      // RecordFeeder query feeds it again.
                      if (canRetry) {
                        request.record.setState(FileUploadRecord.State.Queueing);
                        request.listener.onStateChanged(request.record, null);
                        if (request.recordStore != null) {
                          request.recordStore.saveRecord(request.record);
                        }
                      }
                      if (canRetry) {
                        return;
                      }
                      // With retryDisabled set and no retry granted, the record keeps the
                      // Uploading state saved before the upload.
                      if (request.retryDisabled) {
                        return;
                      }
                      if (!UploadUtils.isNetworkConnected(request.context)) {
                        // Offline failures become Suspend rather than Fail and are reported only
                        // through onStateChanged.
                        request.record.setState(FileUploadRecord.State.Suspend);
                        if (request.listener != null)
                          request.listener.onStateChanged(request.record, null);
                        return;
                      }
                      // Any other failure is final: Fail is reported through onError and saved.
                      request.record.setState(FileUploadRecord.State.Fail);
                      if (request.listener != null) {
                        request.listener.onError(request.record, code, message);
                      }

                      if (request.recordStore != null) {
                        request.recordStore.saveRecord(request.record);
                      }
                    }

                    @Override
                    public final void onSuccess(OSSRequest ossRequest, OSSResult result) {
                      UploadRequest request = (UploadRequest) ossRequest;
                      // Success sets Uploaded, notifies onComplete, then saves.
                      request.record.setState(FileUploadRecord.State.Uploaded);
                      if (request.listener != null) {
                        request.listener.onComplete(request.record);
                      }
                      if (request.recordStore != null) {
                        request.recordStore.saveRecord(request.record);
                      }
                    }
                  });
          String taskTag = record.getRecordId();
          // The task is keyed by record id so cancelAll() can reach it. It is registered before
          // waitUntilFinished() and removed after waitUntilFinished() returns.
          registry.pendingFutures.put(taskTag, task);
          task.waitUntilFinished();
          registry.pendingFutures.remove(taskTag);
        }
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
  }
}
