/*
 * Outcome callback for a DownloadGroup run, invoked from the run's shared task listener.
 */
package com.uc.platform.home.publisher.publish.download;

public interface GroupCallback {

  void onSuccess();

  void onFailure();

}
