/*
 * Builds diagnostic text for a request being intercepted. It captures the given thread's stack,
 * stores URL and caller details through KLogImpl.setParams, and returns the request URL, a thread
 * description carrying the shared active-request count, and the formatted stack.
 * WebViewClientAdapter creates it and hands it to KLog.logLazy.
 */
package com.uc.sdk_glue.webkit;

import com.uc.aosp.android.webkit.RequestData;

import java.util.HashMap;
import java.util.concurrent.Callable;

import org.chromium.base.KLogImpl;

final class StackDumpTask implements Callable {
  @Override public final Object call() {
    final Thread thread = this.thread;
    final RequestData request = this.request;
    final StackTraceElement[] stackTrace = org.chromium.base.StackTraceUtils.getThreadStackTrace(thread);
    final String scheme = request.getUri().getScheme();
    final String host = request.getUri().getHost();
    final String path = request.getUri().getPath();

    final HashMap info = new HashMap();
    info.put("errorUrl", scheme + "://" + host + path);
    info.put("host", request.getUri().getHost());
    info.put("wk_KLogStackFunc", org.chromium.base.StackTraceUtils.getCallerName(stackTrace));
    KLogImpl.setParams(1, info);

    final String stack = org.chromium.base.StackTraceUtils.formatStackTrace(stackTrace);
    final String url = org.chromium.base.StackTraceUtils.truncateForLog(request.getUri().toString());
    final int activeRequests = WebViewClientAdapter.activeRequests.get();
    // Stays "null" when no thread was given; otherwise it lists the thread's name, id, state and
    // the active request count.
    String threadMsg = "null";
    if (thread != null) {
      threadMsg =
          "name="
              + thread.getName()
              + ", id="
              + thread.getId()
              + ", state="
              + thread.getState()
              + ", active="
              + activeRequests;
    }
    return "url: " + url + ", tread: " + threadMsg + "\n" + stack + "\n";
  }

  StackDumpTask(final Thread thread, final RequestData request) {
    this.thread = thread;
    this.request = request;
  }

  private final Thread thread;

  private final RequestData request;
}
