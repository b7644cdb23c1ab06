/*
 * Singleton that forwards web storage queries and deletions to WebStorageDelegate.current(),
 * looking the delegate up again on every call instead of caching it, so each call reaches
 * whichever delegate is current at that moment.
 */
package com.uc.sdk_glue.webkit;

import android.webkit.ValueCallback;

import com.uc.aosp.android.webkit.WebStorageDelegate;
import com.uc.webview.export.internal.interfaces.IWebStorage;

import java.util.Map;

public final class WebStorageAdapter implements IWebStorage {

  public static final WebStorageAdapter instance = new WebStorageAdapter();

  private WebStorageAdapter() {}

  /**
   * Results come back through the given callback, which is passed on unchanged, not through a
   * return value.
   */
  public final void getOrigins(ValueCallback<Map> valueCallback) {
    WebStorageDelegate.current().getOrigins(valueCallback);
  }

  public final void getUsageForOrigin(String origin, ValueCallback<Long> valueCallback) {
    WebStorageDelegate.current().getUsageForOrigin(origin, valueCallback);
  }

  public final void getQuotaForOrigin(String origin, ValueCallback<Long> valueCallback) {
    WebStorageDelegate.current().getQuotaForOrigin(origin, valueCallback);
  }

  @Deprecated
  public final void setQuotaForOrigin(String origin, long quota) {
    WebStorageDelegate.current();
  }

  public final void deleteOrigin(String origin) {
    WebStorageDelegate.current().deleteOrigin(origin);
  }

  public final void deleteAllData() {
    WebStorageDelegate.current().deleteAllData();
  }
}
