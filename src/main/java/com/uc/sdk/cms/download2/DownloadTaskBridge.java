/*
 * Turns downloader task events into calls on the SDK's DownloadTaskListener. Success and failure
 * go to the callback, most other events are only logged, and progress is ignored. The class also
 * writes and reads its request and callback as JSON under numeric field keys, for use by
 * DownloadTaskTypeAdapter. The no-argument constructor serves that reader, which fills the fields
 * through deserialize.
 */
package com.uc.sdk.cms.download2;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.browser.download.downloader.CreateTaskInfo;
import com.uc.browser.download.downloader.impl.DownloadTask;
import com.uc.sdk.cms.download.request.DownloadRequest;
import com.uc.sdk.cms.download.request.DownloadTaskListener;
import com.uc.sdk.cms.utils.Logger;

import java.io.IOException;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class DownloadTaskBridge
implements DownloadTask.TaskListener {
    private DownloadTaskListener callback;
    private DownloadRequest taskInfo;

    public DownloadTaskBridge(DownloadRequest downloadRequest, DownloadTaskListener downloadTaskListener) {
        this.taskInfo = downloadRequest;
        this.callback = downloadTaskListener;
    }

    @Override
    public final void onTaskSuccess(DownloadTask downloadTask) {
        // The callback must be non-null here, as it is when built by DownloadEngine; a bridge
        // restored from JSON with a null callback would throw.
        this.callback.onDownloadSuccess();
    }

    @Override
    public final void onTaskFailed(DownloadTask downloadTask) {
        this.callback.onDownloadFailed();
    }

    @Override
    public final void onFileExists(CreateTaskInfo createTaskInfo) {
        Logger.d("onTargetFileExist directory=" + createTaskInfo.savePath + ", fileName=" + createTaskInfo.fileName);
    }

    @Override
    public final void onTaskPaused(DownloadTask downloadTask) {
        Logger.d("onDownloadTaskPause: " + downloadTask.taskId);
    }

    @Override
    public final void onDataReceived(DownloadTask downloadTask) {
        Logger.d("onDownloadTaskResume: " + downloadTask.taskId);
    }

    @Override
    public final void onReceiving(DownloadTask downloadTask) {
        Logger.d("onDownloadTaskStarted: " + downloadTask.taskId);
    }

    @Override
    public final void onRetry(DownloadTask downloadTask, int retryCount) {
        Logger.d("onDownloadTaskRetry: " + downloadTask.taskId + ", retryCount=" + retryCount);
    }

    @Override
    public final void onHttpResponse(DownloadTask downloadTask) {
        Logger.d("onDownloadTaskResponse: " + downloadTask.taskId);
    }

    /**
     * Writes a JSON object with a key 1919 entry for taskInfo and a key 3927 entry for callback,
     * each encoded by the adapter that _GsonUtil picks for the declared class and the value;
     * deserialize expects these same keys.
     */
    public final void serialize(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter nameWriter) throws IOException {
        jsonWriter.beginObject();
        // A field is left out only when it refers to this bridge itself; without this check,
        // writing it would re-enter this serializer for the same object.
        if ((Object) this != this.taskInfo) {
            nameWriter.writeName(jsonWriter, 1919);
            Class<DownloadRequest> clazz = DownloadRequest.class;
            DownloadRequest downloadRequest = this.taskInfo;
            _GsonUtil.getTypeAdapter(gson, clazz, downloadRequest).write(jsonWriter, downloadRequest);
        }
        if (this != this.callback) {
            nameWriter.writeName(jsonWriter, 3927);
            Class<DownloadTaskListener> clazz = DownloadTaskListener.class;
            DownloadTaskListener downloadTaskListener = this.callback;
            _GsonUtil.getTypeAdapter(gson, clazz, downloadTaskListener).write(jsonWriter, downloadTaskListener);
        }
        jsonWriter.endObject();
    }

    /**
     * Reads each key as a field index and fills the matching field; a JSON null sets the field to
     * null, and any index other than 1919 or 3927 has its value skipped.
     */
    public final void deserialize(Gson gson, JsonReader jsonReader, _OptimizedJsonReader fieldIndexReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // field indices match the ones written in serialize
            int fieldIndex = fieldIndexReader.nextFieldIndex(jsonReader);
            // Checked before dispatching, so a null value is not handed to Gson's adapters.
            boolean notNull = jsonReader.peek() != JsonToken.NULL;
            if (fieldIndex != 1919) {
                if (fieldIndex != 3927) {
                    jsonReader.skipValue();
                    continue;
                }
                if (notNull) {
                    // Reads with Gson's adapter for the declared interface type, unlike serialize,
                    // which lets _GsonUtil choose the adapter from the value.
                    this.callback = gson.getAdapter(DownloadTaskListener.class).read(jsonReader);
                    continue;
                }
                this.callback = null;
            } else {
                if (notNull) {
                    this.taskInfo = gson.getAdapter(DownloadRequest.class).read(jsonReader);
                    continue;
                }
                this.taskInfo = null;
            }
            // Reached only for a known field whose value was null; it consumes that null token so
            // the next loop pass starts at the next key.
            jsonReader.nextNull();
        }
        jsonReader.endObject();
    }

    /**
     * Leaves both fields null until deserialize fills them.
     */
    public DownloadTaskBridge() {
    }

    /**
     * Progress events are ignored; no log line is written.
     */
    @Override
    public final void onProgress(DownloadTask downloadTask) {
    }
}
