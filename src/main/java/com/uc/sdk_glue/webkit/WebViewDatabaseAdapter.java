/*
 * Forwards WebView database queries and clears to AuthDatabase.from, passing the static context
 * field on each call, so that field is read afresh every time and is shared by all instances. A
 * singleton instance is provided, though the deprecated constructor is still public.
 */
package com.uc.sdk_glue.webkit;

import android.content.Context;

import com.uc.aosp.android.webkit.AuthDatabase;
import com.uc.webview.export.internal.interfaces.IWebViewDatabase;

public final class WebViewDatabaseAdapter implements IWebViewDatabase {

  public static final WebViewDatabaseAdapter instance = new WebViewDatabaseAdapter();

  @Deprecated
  public WebViewDatabaseAdapter() {}

  @Deprecated
  public final boolean hasUsernamePassword() {
    AuthDatabase.from(context);
    return false;
  }

  @Deprecated
  public final void clearUsernamePassword() {
    AuthDatabase.from(context).clearUsernamePassword();
  }

  /**
   * Whether there is usernames and passwords saved for http authentication.
   */
  public final boolean hasHttpAuthUsernamePassword() {
    return AuthDatabase.from(context).hasHttpAuthUsernamePassword();
  }

  /**
   * Clears all stored http authentication username/password pairs.
   */
  public final void clearHttpAuthUsernamePassword() {
    AuthDatabase.from(context).clearHttpAuthUsernamePassword();
  }

  @Deprecated
  public final boolean hasFormData() {
    return AuthDatabase.from(context).hasFormData();
  }

  @Deprecated
  public final void clearFormData() {
    AuthDatabase.from(context).clearFormData();
  }

  /**
   * Static and public, assigned from outside; its value at call time is what each
   * AuthDatabase.from call receives.
   */
  public static Context context;
}
