/*
 * Hands out and takes back BufferChunks through a shared free list guarded by the class lock, and
 * creates new chunks only while total allocation stays within 6291456 bytes, which is 192 chunks
 * of 32768 bytes.
 */
package com.uc.browser.download.downloader.impl.buffer;

public final class ChunkPool {

  static BufferChunk head;
  /**
   * Counts bytes ever allocated; recycle does not lower it, so allocation stops at 192 chunks.
   */
  static long byteCount;

  private ChunkPool() {
  }

  private static BufferChunk pollHead() {
    if (head == null) {
      return null;
    }
    final BufferChunk t = head;
    head = head.nextChunk;
    t.nextChunk = null;
    return t;
  }

  public static BufferChunk obtain() throws InterruptedException {
    synchronized (ChunkPool.class) {
      if (head != null) {
        return pollHead();
      } else if (byteCount + 32768L > 6291456L) {
        // pool is at its size limit: wait until a chunk is recycled
        for(;;) {
          final BufferChunk chunk = pollHead();
          if (chunk != null) {
            return chunk;
          }
          // Releases the lock until recycle calls notify; every obtained chunk must be recycled,
          // or this waits forever.
          ChunkPool.class.wait();
        }
      } else {
        final BufferChunk result = new BufferChunk();
        byteCount += 32768L;
        return result;
      }
    }
  }

  public static void recycle(final BufferChunk bufferChunk) {
    synchronized (ChunkPool.class) {
      bufferChunk.length = 0;
      bufferChunk.pos = 0;
      bufferChunk.nextChunk = head;
      head = bufferChunk;
      ChunkPool.class.notify();
    }
  }
}
