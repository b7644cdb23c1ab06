/*
 * Runs Runnables one at a time, in enqueue order, on a single thread started when the class is
 * initialized; callers hand work over with enqueue, and the loop task drains the queue. The queue
 * is unbounded, so put does not block in practice. Gson write and read methods map the three
 * fields to numeric name indices through the optimized name writer and reader.
 */
package com.uc.browser.download.downloader.impl.file;

import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

public class IoThread {
    private static final IoThread INSTANCE = new IoThread();
    private Thread mThread;
    private LinkedBlockingQueue<Runnable> mQueue = new LinkedBlockingQueue<>();
    private Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            while (true) {
                try {
                    // take blocks until a task arrives; only an interrupt ends the loop, and an
                    // exception thrown by a task propagates out of run and stops the thread.
                    mQueue.take().run();
                } catch (InterruptedException ignored) {
                    break;
                }
            }

        }
    };

    static {
        // Because the thread starts in the static initializer, the first use of the class starts
        // it exactly once.
        INSTANCE.mThread = new Thread(INSTANCE.loopTask,  "DownloadFileIoThread");
        INSTANCE.mThread.start();
    }

    public static IoThread getInstance() {
        return INSTANCE;
    }
    public void enqueue(Runnable event) throws InterruptedException {
        mQueue.put(event);
    }

    /** GSON writer for `IoThread`. */
    public final void writeFields(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
        jsonWriter.beginObject();
        // A field is written only when it is not this same object; each value's adapter is looked
        // up by the field's declared type.
        if ((Object) this != this.mThread) {
            nameWriter.writeName(jsonWriter, 2442);
            com.google.gson.TypeAdapter typeAdapter = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Thread.class, this.mThread);
            typeAdapter.write(jsonWriter, this.mThread);
        }
        if ((Object) this != this.mQueue) {
            nameWriter.writeName(jsonWriter, 3980);
            com.google.gson.TypeAdapter typeAdapter2 = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, new RunnableQueueToken(), this.mQueue);
            typeAdapter2.write(jsonWriter, this.mQueue);
        }
        if (this != this.loopTask) {
            nameWriter.writeName(jsonWriter, 571);
            com.google.gson.TypeAdapter typeAdapter3 = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Runnable.class, this.loopTask);
            typeAdapter3.write(jsonWriter, this.loopTask);
        }
        jsonWriter.endObject();
    }

    /** GSON reader for `IoThread`. */
    public final void readFields(com.google.gson.Gson gson, com.google.gson.stream.JsonReader jsonReader, proguard.optimize.gson._OptimizedJsonReader namedReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int nextName = namedReader.nextFieldIndex(jsonReader);
            // This loop runs once: a value that was read or skipped breaks out, while a JSON null
            // sets the field to null and falls through to nextNull to consume the token.
            while (true) {
                boolean present = jsonReader.peek() != JsonToken.NULL;
                if (nextName == 571) {
                    if (present) {
                        this.loopTask = (Runnable) gson.getAdapter(Runnable.class).read(jsonReader);
                        break;
                    } else {
                        this.loopTask = null;
                    }
                } else if (nextName == 1522) {
                    // index 1522 has no field here; its value is skipped
                    jsonReader.skipValue();
                    break;
                } else if (nextName == 2442) {
                    if (present) {
                        this.mThread = (Thread) gson.getAdapter(Thread.class).read(jsonReader);
                        break;
                    } else {
                        this.mThread = null;
                    }
                } else if (nextName != 3980) {
                    jsonReader.skipValue();
                    break;
                } else if (present) {
                    this.mQueue = (LinkedBlockingQueue) gson.getAdapter(new RunnableQueueToken()).read(jsonReader);
                    break;
                } else {
                    this.mQueue = null;
                }
                jsonReader.nextNull();
                break;
            }
        }
        jsonReader.endObject();
    }


}
