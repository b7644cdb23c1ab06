/*
 * Fixed 32768-byte buffer with a fill length, a read position and a free-list link; running it
 * passes the chunk to its listener, if one is set.
 */
package com.uc.browser.download.downloader.impl.buffer;

public final class BufferChunk implements Runnable {

  public interface ChunkListener {
    void onChunkReady(BufferChunk chunk);
  }

  public final byte[] data;
  public int length;
  public int pos;
  public ChunkListener listener;
  BufferChunk nextChunk;

  BufferChunk() {
    this.data = new byte[32768];
  }

  @Override
  public final void run() {
    if (listener != null) {
      listener.onChunkReady(this);
    }
  }
}
