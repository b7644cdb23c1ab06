/*
 * Tracks the JavaScript call that native code is currently dispatching to a bound interface
 * object. Native code calls setInvokeInfo with process, routing and object ids on entry and with
 * procId -1 on exit. Guarded methods call checkInJsCallback, which passes only on the first thread
 * that received ids and only while a call is active.
 */
package com.uc.sdk_glue.extension;

import com.uc.webview.export.annotations.Jni;
import com.uc.webview.export.extension.JSInterface;

public class JSInterfaceImpl {
  /**
   * Each id starts at -1 until native code reports a call.
   */
  int procId = -1;
  int routingId = -1;
  int objectId = -1;
  private boolean inJsCallback = false;
  /**
   * Bound on the first setInvokeInfo call and never reset, so every later check compares against
   * that thread.
   */
  private Thread callbackThread = null;

  InvokeInfo invokeInfo = null;

  /**
   * Groups the three ids of one call into a single value object.
   */
  public final class InvokeInfo {
    int procId;
    int routingId;
    int objectId;

    InvokeInfo(int procId, int routingId, int objectId) {
      this.procId = procId;
      this.routingId = routingId;
      this.objectId = objectId;
    }

  }

  /**
   * The argument must be a JSInterface whose impl is a JSInterfaceImpl, or the casts throw. A
   * later call from another thread is caught only when assertions are enabled.
   */
  @Jni
  private static void setInvokeInfo(
    Object jsInterface, int procId, int routingId, int objectId) {
    new StringBuilder("setInvokeInfo, jsInterface: ").append(jsInterface).append(", procId: ").append(procId).append(", routingId: ").append(routingId).append(", objectId: ").append(objectId);
    JSInterfaceImpl impl = (JSInterfaceImpl) ((JSInterface) jsInterface).getImpl();
    impl.procId = procId;
    impl.routingId = routingId;
    impl.objectId = objectId;
    if(impl.callbackThread == null) {
      impl.callbackThread = Thread.currentThread();
    } else {
      assert impl.callbackThread == Thread.currentThread();
    }
    // procId -1 marks leaving the callback: ids 5,1,2 set the flag true, then -1 clears it.
    impl.inJsCallback = procId != -1;
  }

  /**
   * The thread check runs first, so a wrong-thread call reports the thread error even when no
   * callback is active.
   */
  final void checkInJsCallback(String method) {
    if (this.callbackThread != Thread.currentThread()) {
      throw new IllegalStateException(method
          + " must be called in js callback thread!");
    }

    if (!this.inJsCallback) {
      throw new IllegalStateException(
          method + " must be called in js callback!");
    }
  }


}
