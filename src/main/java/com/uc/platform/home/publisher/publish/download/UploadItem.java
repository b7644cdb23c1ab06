/*
 * Plain holder of url, md5 and file name for one item, which DownloadGroup.start turns into a
 * download task.
 */
package com.uc.platform.home.publisher.publish.download;

public final class UploadItem {

  public UploadItem(String url, String md5, String fileName) {
    this.url = url;
    this.md5 = md5;
    this.fileName = fileName;
  }

  public String url;
  public String md5;
  public String fileName;

}
