/*
 * Shares web pages and images to QQ or QZone in two phases. runTask checks that QQ is installed
 * and that a content type is set, normalises the file path, builds a parameter Bundle for the
 * chosen scene and stores it in shareBundle, then hands itself to QQUtils.startQQEntry. When the
 * onStart callback arrives later with an Activity and a listener, it sends that stored Bundle
 * through the Tencent instance, to QZone or QQ according to targetScene. So the setters must run
 * before runTask, and runTask before onStart; the result callbacks only log.
 */
package com.uc.share.sdk.third.qq;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.uc.share.sdk.base.ShareLog;
import com.uc.share.sdk.base.TargetScene;
import com.uc.share.sdk.core.watcher.ShareResultWatcher;
import com.uc.share.sdk.core.watcher.WatcherRegistry;
import com.uc.share.sdk.core.protocol.ShareType;
import com.uc.share.sdk.third.BaseShareThirdPlatformTask;
import com.uc.share.sdk.third.ShareThirdPlatformError;
import com.uc.share.sdk.util.FileUtils;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;
import com.uc.thirdparty.social.sdk.qq.IQQCallback;
import com.uc.thirdparty.social.sdk.qq.QQUtils;

import java.util.ArrayList;

public class QQShareTask extends BaseShareThirdPlatformTask implements IQQShareTask, IQQCallback {

  /**
   * Captured once per instance at construction, so every taskName() call on one task returns the
   * same name: "QQShareTask" followed by those milliseconds.
   */
  private final String TIMESTAMP = String.valueOf(System.currentTimeMillis());

  private TargetScene targetScene;
  /**
   * Written by runTask and read by onStart; it stays null when building fails, which makes onStart
   * return without sharing.
   */
  private Bundle shareBundle;

  protected String imageUrl;

  @Override
  public ThirdpartyPlatform thirdpartyPlatform() {
    return ThirdpartyPlatform.QQ;
  }

  @Override
  public String taskName() {
    return QQ_SHARE_TASK + TIMESTAMP;
  }

  @Override
  public IQQShareTask setScene(TargetScene scene) {
    this.targetScene = scene;
    return this;
  }

  @Override
  public IQQShareTask setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
    return this;
  }

  @Override
  public void runTask() {
    super.runTask();
    // A missing QQ is the only failure this method reports to watchers; the later early exits only
    // log.
    if (!QQUtils.isQQInstalled()) {
      ShareLog.e(taskName(), "QQ Not Installed");
      ShareThirdPlatformError platformError = ShareThirdPlatformError.NOT_INSTALLED;
      platformError.setErrorMessage("QQ Not Installed");
      WatcherRegistry.createProxy(ShareResultWatcher.class)
          .onShareThirdPlatformFail(taskName(), ShareType.THIRDPARTY, thirdpartyPlatform(), config,
              platformError);
      return;
    }
    if (mContentType == null) {
      ShareLog.e(taskName(), "share content type not set.");
      return;
    }
    // strip the "file://" scheme to get a plain local path
    if (shareFilePath != null && shareFilePath.startsWith("file://")) {
      shareFilePath = shareFilePath.substring(7);
    }
    Bundle params = null;
    // Cleared first so that a Bundle left from an earlier run is not shared when this run fails to
    // build one.
    shareBundle = null;
    // targetScene must be set beforehand, because switching on a null enum throws
    // NullPointerException.
    switch (targetScene) {
      case QZONE:
        // QZone accepts only web pages here; any other content type leaves params null and ends in
        // the error log.
        switch (mContentType) {
          case "shareWebPage":
            params = buildQZoneWebPageShareMsg();
            break;
          default:
            break;
        }
        if (params != null) {
          // QZone uses request type 0. Title, summary and target URL are added after building, and
          // the URL overwrites the identical value the builder already put.
          params.putInt("req_type", 0);
          params.putString("targetUrl", shareUrl);
          params.putString("title", mTitle);
          params.putString("summary", mContent);
          shareBundle = params;
          // This only starts the QQ entry; the actual share happens when onStart is called back on
          // this task.
          QQUtils.startQQEntry(taskName(), this);
        } else {
          ShareLog.e(taskName(), "build QZone fail: " + toString());
        }
        break;
      default:
        // 1 = default (web page) share, 5 = image share
        int reqType = 1;
        // Text and file types fall to default, produce no Bundle and end in the error log for the
        // QQ scene.
        switch (mContentType) {
          case "shareImage":
            reqType = 5;
            params = buildQQImageShareMsg();
            break;
          case "shareWebPage":
            params = buildQQWebPageShareMsg();
            break;
          default:
            break;
        }
        if (params != null) {
          params.putInt("req_type", reqType);
          params.putString("targetUrl", shareUrl);
          params.putString("title", mTitle);
          params.putString("summary", mContent);
          shareBundle = params;
          QQUtils.startQQEntry(taskName(), this);
        } else {
          ShareLog.e(taskName(), "build QQ fail: " + toString());
        }
        break;
    }
  }

  /**
   * The scene argument is only logged; the Bundle and targetScene from the preceding runTask
   * decide between shareToQzone and shareToQQ.
   */
  public void onStart(Activity activity, IUiListener listener, String scene) {
    ShareLog.i(taskName(), "onStart: " + scene);
    if (shareBundle == null) {
      return;
    }
    switch (targetScene) {
      case QZONE:
        QQUtils.getTencentInstance().shareToQzone(activity, shareBundle, listener);
        break;
      default:
        QQUtils.getTencentInstance().shareToQQ(activity, shareBundle, listener);
        break;
    }
  }

  /**
   * The outcome callbacks log with the task name but notify no watcher.
   */
  public void onComplete(Object o) {
    ShareLog.i(taskName(), "onComplete: " + taskName());
  }

  public void onError(UiError error) {
    ShareLog.e(taskName(), "onError: " + taskName());
  }

  public void onCancel() {
    ShareLog.i(taskName(), "onCancel: " + taskName());
  }

  /**
   * Requires a non-empty shareUrl. QZone takes image URLs as a list, which is left empty when no
   * imageUrl is set.
   */
  private Bundle buildQZoneWebPageShareMsg() {
    if (TextUtils.isEmpty(shareUrl)) {
      ShareLog.e(taskName(), "checkArgs fail, buildQZoneWebPageShareMsg mShareUrl is invalid");
      return null;
    }

    ArrayList<String> imageUrls = new ArrayList<String>();
    if (!TextUtils.isEmpty(imageUrl)) {
      imageUrls.add(imageUrl);
    }
    Bundle params = new Bundle();
    params.putString("targetUrl", shareUrl);
    params.putStringArrayList("imageUrl", imageUrls);
    return params;
  }

  /**
   * Unlike QZone, QQ takes a single imageUrl string, which is stored even when it is null.
   */
  private Bundle buildQQWebPageShareMsg() {
    if (TextUtils.isEmpty(shareUrl)) {
      ShareLog.e(taskName(), "checkArgs fail, buildQQWebPageShareMsg mShareUrl is invalid");
      return null;
    }
    Bundle params = new Bundle();
    params.putString("targetUrl", shareUrl);
    params.putString("imageUrl", imageUrl);
    return params;
  }

  private Bundle buildQQImageShareMsg() {
    if (shareFilePath == null) {
      ShareLog.i(taskName(), "buildQQImageShareMsg mShareFilePath is null.");
      return null;
    }
    if (!FileUtils.isValidFile(shareFilePath)) {
      ShareLog.e(taskName(), "checkArgs fail, buildQQImageShareMsg mShareFilePath is invalid");
      return null;
    }
    Bundle params = new Bundle();
    // imageLocalUrl carries the local path, and imageUrl is passed alongside it, possibly null.
    params.putString("imageLocalUrl", shareFilePath);
    params.putString("imageUrl", imageUrl);
    return params;
  }


  /**
   * Used in the build-failure logs of runTask; it lists the inherited share fields.
   */
  @Override
  public String toString() {
    return "{\"QQShareTask\":{" +
        "\"mContentType\":\"" + mContentType +
        "\", \"mContent\":\"" + mContent +
        "\", \"mTitle\":\"" + mTitle +
        "\", \"mShareFilePath\":\"" + shareFilePath +
        "\", \"mShareUrl\":\"" + shareUrl +
        "\", \"mPageUrl\":\"" + pageUrl +
        "}}";
  }
}
