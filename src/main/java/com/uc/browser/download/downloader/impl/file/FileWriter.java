/*
 * Writes downloaded data chunks to a file through a queue on an IO thread. open must run first: it
 * stores the callback, opens the file for read and write, and seeks to the resume offset. write
 * sets this writer as the chunk's listener and queues the chunk. onChunkReady runs on the IO
 * thread: it writes the bytes, reports the count through the callback, and returns the chunk to
 * ChunkPool. close queues a task behind those chunks that closes the file and calls onComplete,
 * while errorOccurred and mClosed make later chunks be dropped. writeFields and readFields map the
 * fields to and from JSON using numeric name ids.
 */
package com.uc.browser.download.downloader.impl.file;

import android.os.Build;
import android.system.ErrnoException;
import android.text.TextUtils;

import com.google.gson.stream.JsonToken;
import com.uc.browser.download.downloader.DownloadLog;
import com.uc.browser.download.downloader.impl.buffer.BufferChunk;
import com.uc.browser.download.downloader.impl.buffer.BufferChunk.ChunkListener;
import com.uc.browser.download.downloader.impl.buffer.ChunkPool;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileWriter implements ChunkListener, WriteTarget {

  /**
   * Receives byte counts, error codes and completion, mostly on the IO thread. It is also called
   * on the caller's thread when queuing the close task is interrupted.
   */
  Callback callback;
  /**
   * Stays null until open succeeds. Its file pointer starts at the seek offset and moves forward
   * with each write.
   */
  RandomAccessFile file;
  /**
   * Set only by the queued close task. After that, write recycles chunks at once and onChunkReady
   * skips writing.
   */
  boolean mClosed;
  /**
   * Used only in the log prefix. Before open it is null, so the prefix shows "null".
   */
  private String mFileName;
  /**
   * Cleared by a successful open and set by the first failed write. While it is set, every later
   * chunk is dropped.
   */
  private boolean errorOccurred;
  private IoThread ioThread = IoThread.getInstance();
  /**
   * Stays empty until a failure, then holds the text of the latest open or write failure.
   */
  private String errorMessage = "";

  @Override
  public final String getErrorMessage() {
    return errorMessage;
  }

  /**
   * Opens or creates the file and seeks to pos so the writes resume at that offset. Returns 0 on
   * success and 703 on IOException, with the reason kept in errorMessage.
   */
  @Override
  public final int open(final File file, final long pos, Callback callback) {
    // The callback is stored before the try block, so it is set even when open fails and a later
    // close can still call onComplete.
    this.callback = callback;
    try {
      this.mFileName = file.getName();
      this.file = new RandomAccessFile(file, "rw");
      // Seeking past the current end does not change the file length. The next write at that
      // offset extends the file.
      this.file.seek(pos);
      logi("init", "seek to :" + pos);
      // Resetting here lets a writer that failed before write again after it is reopened.
      errorOccurred = false;
      return 0;
    } catch (IOException e) {
      e.printStackTrace();
      errorMessage = "AFW init:" + e.getMessage();
      logi("init", "ioe:" + e.getMessage());
      return 703;
    }
  }

  /**
   * Takes ownership of the chunk: it is recycled here when closed, otherwise after the IO thread
   * writes it. Returns false when closed or interrupted.
   */
  @Override public final boolean write(BufferChunk dataChunk) {
    // mClosed becomes true only when the queued close task runs. A chunk accepted after close was
    // called but before that task runs is dropped later in onChunkReady instead.
    if (mClosed) {
        logi("write", "already closed");
        ChunkPool.recycle(dataChunk);
        return false;
    } else {
        // The listener must be set before queuing, because the IO thread reports back through it.
        dataChunk.listener = this;
        try {
            // Blocks until the queue accepts the chunk; the queue is unbounded, so this normally
            // returns at once.
            ioThread.enqueue(dataChunk);
            return true;
        } catch (InterruptedException e) {
            // Restores the interrupt flag for the caller. The false result tells the caller the
            // chunk was not queued.
            Thread.currentThread().interrupt();
        }
        return false;
    }
  }

  /**
   * Runs on the IO thread. After the first error or after close, chunks are dropped without
   * writing, but still recycled.
   */
  @Override public final void onChunkReady(BufferChunk chunk) {
    try {
      if (errorOccurred || mClosed) {
          logi("onProcessData", "errorOccurred " + errorOccurred + " or closed:" + mClosed);
      } else {
        // A chunk with length 0 is only recycled, with no write and no callback.
        int len = chunk.length;
        if (len > 0) {
          // Each write lands at the current file pointer, so data is stored in the order the queue
          // delivers chunks.
          file.write(chunk.data, 0, len);
          callback.onBytesWritten(len);
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
      // Set before the callback runs, so chunks still in the queue are dropped from the next call
      // onward.
      errorOccurred = true;
      // 701: no space left on device (ENOSPC), 705: any other write error
      int code;
      if (Build.VERSION.SDK_INT >= 21) {
        // For example, a full disk on API 21 or later gives an ErrnoException cause with errno 28,
        // which maps to 701. Any other cause, or no cause, gives 705.
        Throwable cause = e.getCause();
        if ((cause instanceof ErrnoException)) {
          // errno 28 is ENOSPC.
          code = ((ErrnoException) cause).errno == 28 ? 701 : 705;
        } else {
          code = 705;
        }
      } else {
        // Older platforms expose no errno, so the message text is searched instead.
        String msg = e.getMessage();
        // For example, an older-platform message that contains "ENOSPC" gives 701.
        code = (msg != null && msg.contains("ENOSPC")) ? 701 : 705;
      }
      errorMessage = "onPrcData:" + e.getMessage();
      // Reported on the IO thread. Because errorOccurred then blocks further writes, this runs at
      // most once until open is called again.
      callback.onFileIoError(code, errorMessage);
    } finally {
      // Always returns the chunk to the pool, even when writing fails, so obtain does not block
      // forever.
      recycleChunk(chunk);
    }
  }

  /**
   * Every path through onChunkReady ends here, so each chunk that reaches this writer goes back to
   * the pool.
   */
  private static void recycleChunk(BufferChunk chunk) {
    // Clears the listener so a pooled chunk does not hold on to this writer.
    chunk.listener = null;
    ChunkPool.recycle(chunk);
  }


  /**
   * Builds "[Writer][method][fileName]" followed by msg. A null or empty msg leaves only the
   * prefix.
   */
  public final void logi(String method, String msg) {
    StringBuilder sb = new StringBuilder();
    sb.append("[Writer][").append(method).append("][").append(mFileName).append("]");
    if (!TextUtils.isEmpty(msg)) {
      sb.append(msg);
    }
    DownloadLog.i(sb.toString());
  }

  /**
   * 最后的close动作。
   */
  @Override public final void close() {
    // Returns once the task is queued. onComplete arrives later, on the IO thread, after every
    // chunk queued earlier.
    try {
      // Close is queued behind the pending chunks, so every chunk already queued is written before
      // the file closes.
      ioThread.enqueue(new Runnable() {

        @Override public void run() {
          // file is null when open failed or was never called.
          if (FileWriter.this.file != null) {
            try {
              FileWriter.this.file.close();
            } catch (IOException e) {
              logi("closeInIoThread", "raf close ioe:" + e.getMessage());
              e.printStackTrace();
            }
            // mClosed is set only when a file was open; onComplete is called either way.
            mClosed = true;
          }
          logi("closeInIoThread", "callback fileIOComplete");
          callback.onComplete();
        }
      });
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      logi("closeInIoThread", "callback fileIoComplete in interrupted");
      // If queuing is interrupted, completion is reported right away without closing the file.
      callback.onComplete();
    }
  }

    /** GSON writer for `FileWriter`. */
    public final void writeFields(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
        // Primitive fields are always written. Reference fields are skipped only when they are
        // this object itself, and a null string is written as a JSON null.
        jsonWriter.beginObject();
        // Skips fields that point back to this object, to avoid endless recursion.
        if ((Object) this != this.file) {
            nameWriter.writeName(jsonWriter, 1937);
            com.google.gson.TypeAdapter typeAdapter = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, RandomAccessFile.class, this.file);
            typeAdapter.write(jsonWriter, this.file);
        }
        if (this != this.callback) {
            nameWriter.writeName(jsonWriter, 4499);
            com.google.gson.TypeAdapter typeAdapter2 = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Callback.class, this.callback);
            typeAdapter2.write(jsonWriter, this.callback);
        }
        nameWriter.writeName(jsonWriter, 3515);
        jsonWriter.value(this.errorOccurred);
        nameWriter.writeName(jsonWriter, 3511);
        jsonWriter.value(this.mClosed);
        if ((Object) this != this.ioThread) {
            nameWriter.writeName(jsonWriter, 4766);
            com.google.gson.TypeAdapter typeAdapter4 = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, IoThread.class, this.ioThread);
            typeAdapter4.write(jsonWriter, this.ioThread);
        }
        if ((Object) this != this.errorMessage) {
            nameWriter.writeName(jsonWriter, 4072);
            jsonWriter.value(this.errorMessage);
        }
        if ((Object) this != this.mFileName) {
            nameWriter.writeName(jsonWriter, 3207);
            jsonWriter.value(this.mFileName);
        }
        jsonWriter.endObject();
      }

    /** GSON reader for `FileWriter`. */
    public final void readFields(com.google.gson.Gson gson, com.google.gson.stream.JsonReader jsonReader, proguard.optimize.gson._OptimizedJsonReader namedReader) throws IOException {
        // Names may arrive in any order. A repeated name overwrites the earlier value, and fields
        // not present in the JSON keep their current values.
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // Fields are matched by numeric name ids from nameWriter and namedReader, not by
            // strings.
            int nextName = namedReader.nextFieldIndex(jsonReader);
            JsonToken jsonToken = jsonReader.peek();
            // A JSON null sets reference fields to null but leaves the two boolean fields
            // unchanged.
            boolean present = jsonToken != JsonToken.NULL;
            if (nextName != 1937) {
                if (nextName == 3207) {
                    if (present) {
                        // A boolean token is accepted and stored as its text.
                        if (jsonToken != JsonToken.BOOLEAN) {
                            this.mFileName = jsonReader.nextString();
                        } else {
                            this.mFileName = Boolean.toString(jsonReader.nextBoolean());
                        }
                    } else {
                        this.mFileName = null;
                    }
                } else if (nextName != 3511) {
                    if (nextName == 3515) {
                        if (present) {
                            // Read through Gson's Boolean adapter, so only a boolean token is
                            // expected here.
                            this.errorOccurred = (Boolean) gson.getAdapter(Boolean.class).read(jsonReader);
                        }
                    } else if (nextName != 4072) {
                        if (nextName != 4499) {
                            if (nextName != 4766) {
                                // Unknown names are skipped; continue also bypasses the nextNull
                                // below, since skipValue already consumed the value.
                                jsonReader.skipValue();
                                continue;
                            } else if (present) {
                                this.ioThread = (IoThread) gson.getAdapter(IoThread.class).read(jsonReader);
                            } else {
                                this.ioThread = null;
                            }
                        } else if (present) {
                            this.callback = (Callback) gson.getAdapter(Callback.class).read(jsonReader);
                        } else {
                            this.callback = null;
                        }
                    } else if (present) {
                        if (jsonToken != JsonToken.BOOLEAN) {
                            this.errorMessage = jsonReader.nextString();
                        } else {
                            this.errorMessage = Boolean.toString(jsonReader.nextBoolean());
                        }
                    } else {
                        this.errorMessage = null;
                    }
                } else if (present) {
                    this.mClosed = (Boolean) gson.getAdapter(Boolean.class).read(jsonReader);
                }
            } else if (present) {
                this.file = (RandomAccessFile) gson.getAdapter(RandomAccessFile.class).read(jsonReader);
            } else {
                this.file = null;
            }
            // A null branch assigns without reading, so the null token is consumed here.
            if (!present) {
                jsonReader.nextNull();
            }
        }
        // Fails if the stream is not at the end of the object, which can only happen when the loop
        // exits early.
        jsonReader.endObject();
      }

  }
