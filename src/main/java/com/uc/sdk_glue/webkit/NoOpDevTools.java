/*
 * Singleton DevTools whose add ignores every data source, so registrations have no effect.
 */
package com.uc.sdk_glue.webkit;

import com.uc.webview.devtools.DevTools;
import com.uc.webview.devtools.U4InfoSource;

final class NoOpDevTools implements DevTools {

  static final DevTools instance = new NoOpDevTools();

  private NoOpDevTools() {}

  public final void add(U4InfoSource dataSource) {}
}
