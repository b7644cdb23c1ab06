/*
 * Holds one download's url, md5 and file name plus threadCount, which DownloadGroup copies into
 * the task's retry count.
 */
package com.uc.platform.home.publisher.publish.download;

public final class TaskSpec {

  int threadCount = 3;
  String url;
  String md5;
  String fileName;

  public TaskSpec(String url, String md5, String fileName) {
    this.url = url;
    this.md5 = md5;
    this.fileName = fileName;
  }
}
