package com.uc.browser.download.downloader.impl.file;

import com.uc.browser.download.downloader.impl.buffer.BufferChunk;

import java.io.File;

public interface WriteTarget {

  /**
   * Callbacks from FileWriter arrive on the IO thread.
   */
  interface Callback {
    void onFileIoError(int errorCode, String errorMsg);
    void onComplete();
    void onBytesWritten(int len);
  }

  int open(File sliceFile, long position, Callback callback);

  /**
   * The chunk belongs to the target after this call, whether it returns true or false.
   */
  boolean write(BufferChunk chunk);

  /**
   * Finishes asynchronously; completion is reported through Callback.onComplete.
   */
  void close();

  String getErrorMessage();
}
