/*
 * Moves worker callbacks onto the main thread: each WorkerListener method either sends a message
 * (what 1 for data, 2 for progress) or posts a Runnable to a Handler on the main Looper, which
 * calls the wrapped listener there. Data, finish, error, response and redirect events are dropped
 * if task.mIsCanceled is set at delivery time, with dropped data chunks returned to ChunkPool;
 * progress, failure and cancel events are always passed on. The JSON methods write and read
 * listener, task and handler under numeric ids.
 */
package com.uc.browser.download.downloader.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.browser.download.downloader.impl.buffer.BufferChunk;
import com.uc.browser.download.downloader.impl.buffer.ChunkPool;

import java.io.IOException;
import java.util.HashMap;

public class TaskStatus implements DownloadWorker.WorkerListener {

    //持有task是因为要检查有没有canceled
    DownloadWorker task;
    private DownloadWorker.WorkerListener listener;
    private Handler handler;

    TaskStatus(final DownloadWorker.WorkerListener listener) {
        // Handles messages on the main thread whatever thread the worker reports from.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public final void handleMessage(final Message msg) {
                switch (msg.what) {
                    case 1:
                        // Checked when the message is handled, so chunks queued before a cancel
                        // are recycled too.
                        if (task.mIsCanceled) {
                            //被舍弃的事件回收数据
                            ChunkPool.recycle((BufferChunk) msg.obj);
                        } else {
                            // The message carries no worker, so the data is reported for task,
                            // with the offset from arg1.
                            TaskStatus.this.listener.onWorkerData(task, msg.arg1, (BufferChunk) msg.obj);
                        }
                        break;
                    case 2:
                        // 线程run结束后或许还有progress
                        TaskStatus.this.listener.onWorkerProgress(task, msg.arg1);
                    default:
                        break;
                }
            }
        };
        this.listener = listener;
    }

    /**
     * Leaves handler and listener null; the callbacks need both set first.
     */
    public TaskStatus() {}

    @Override
    public final void onWorkerFinished(final DownloadWorker worker) {
        handler.post(new Runnable() {
            @Override
            public final void run() {
                if (task.mIsCanceled) {
                    return;
                }
                listener.onWorkerFinished(worker);
            }
        });
    }

    @Override
    public final void onWorkerError(final DownloadWorker worker, int errorCode, String statusText) {
        handler.post(new Runnable() {
            @Override
            public final void run() {
                if (task.mIsCanceled) {
                    return;
                }
                listener.onWorkerError(worker, errorCode, statusText);
            }
        });
    }

    @Override
    public final void onWorkerData(final DownloadWorker worker, final int offset, final BufferChunk data) {
        // Data goes as a message with the offset in arg1 and the chunk in obj; arg2 is unused.
        handler.sendMessage(handler.obtainMessage(1, offset, 0, data));
    }

    @Override
    public final void onWorkerResponse(final DownloadWorker worker, final int statusCode, final long start, final long end, final HashMap<String, String> headers) {
        handler.post(new Runnable() {
            @Override
            public final void run() {
                if (task.mIsCanceled) {
                    return;
                }
                listener.onWorkerResponse(worker, statusCode, start, end, headers);
            }
        });
    }

    @Override
    public final void onWorkerRedirect(final DownloadWorker worker, final String url) {
        handler.post(new Runnable() {
            @Override
            public final void run() {
                if (task.mIsCanceled) {
                    return;
                }
                listener.onWorkerRedirect(worker, url);
            }
        });
    }

    @Override
    public final void onWorkerFailed(final DownloadWorker worker, int errorCode, String reason) {
        // Unlike finish, error, response and redirect, a failure is forwarded even after
        // cancellation.
        handler.post(new Runnable() {
            @Override
            public final void run() {
                listener.onWorkerFailed(worker, errorCode, reason);
            }
        });
    }

    @Override
    public final void onWorkerCancelled(final DownloadWorker worker) {
        handler.post(new Runnable() {
            @Override
            public final void run() {
                listener.onWorkerCancelled(worker);
            }
        });
    }

    @Override
    public final void onWorkerProgress(final DownloadWorker worker, final int mFileId) {
        // The value passed as mFileId travels in arg1 and reaches the listener as the second
        // argument of onWorkerProgress.
        handler.sendMessage(handler.obtainMessage(2, mFileId, 0));
    }

    public final void writeStatusJson(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter)
            throws IOException {
        // Reference fields are written under ids 4228, 4052 and 760 and skipped when they point at
        // this object.
        writer.beginObject();
        if (this != this.listener) {
            nameWriter.writeName(writer, 4228);
            Class<DownloadWorker.WorkerListener> listenerClass = DownloadWorker.WorkerListener.class;
            DownloadWorker.WorkerListener listener = this.listener;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, listenerClass, listener).write(writer, listener);
        }
        if ((Object) this != this.task) {
            nameWriter.writeName(writer, 4052);
            Class<DownloadWorker> taskClass = DownloadWorker.class;
            DownloadWorker task = this.task;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, taskClass, task).write(writer, task);
        }
        if ((Object) this != this.handler) {
            nameWriter.writeName(writer, 760);
            Class<Handler> handlerClass = Handler.class;
            Handler handler = this.handler;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, handlerClass, handler).write(writer, handler);
        }
        writer.endObject();
    }

    public final void readStatusJson(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader fieldReader)
            throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = fieldReader.nextFieldIndex(reader);
            boolean notNull = reader.peek() != JsonToken.NULL;
            // Handles ids 760 (handler), 4052 (task) and 4228 (listener) and skips others; a JSON
            // null sets that field to null and is consumed by nextNull.
            if (fieldIndex != 760) {
                if (fieldIndex != 4052) {
                    if (fieldIndex != 4228) {
                        reader.skipValue();
                        continue;
                    }
                    if (notNull) {
                        listener = (DownloadWorker.WorkerListener) gson.getAdapter(DownloadWorker.WorkerListener.class).read(reader);
                        continue;
                    }
                    listener = null;
                } else {
                    if (notNull) {
                        task = (DownloadWorker) gson.getAdapter(DownloadWorker.class).read(reader);
                        continue;
                    }
                    task = null;
                }
            } else {
                if (notNull) {
                    handler = (Handler) gson.getAdapter(Handler.class).read(reader);
                    continue;
                }
                handler = null;
            }
            reader.nextNull();
        }
        reader.endObject();
    }
}
