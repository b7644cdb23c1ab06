/*
 * Hands one result between threads: setResult stores an error code and a value and wakes a waiter.
 * waitResult blocks until a code other than -1 arrives or the timeout passes, and returns code 1
 * with null on timeout.
 */
package com.uc.webview.export.internal.setup;

import android.util.Pair;

import com.uc.webview.export.cyclone.UCElapseTime;

/**
 * 线程间等待结果的处理类：一个线程可带超时等待另一个线程设置的结果。
 */
public final class ResultWaiter {
  private Pair<Integer, Object> result = new Pair<>(-1, null);
  private boolean waiting = false;

  public final void setResult(int errCode, Object value) {
    synchronized (this) {
      this.result = new Pair<>(errCode, value);
      try {
        notify();
      } catch (Exception ignored) {
      }
    }
  }

  public final Pair<Integer, Object> waitResult(long timeout) {
    UCElapseTime elapsed = new UCElapseTime();
    synchronized (this) {
      // A result set earlier is returned at once without waiting.
      if (this.result.first.intValue() != -1) {
        return this.result;
      }
      long interval = 0;
      if (timeout > 0) {
        interval = 100;
      }
      this.waiting = true;
      while (elapsed.getMilis() < timeout || timeout <= 0) {
        try {
          // With a timeout of zero or less this is wait(0), which blocks until notified; otherwise
          // each loop waits at least 100 ms.
          wait(Math.max(interval, timeout - elapsed.getMilis()));
          if (this.result.first.intValue() != -1) {
            this.waiting = false;
            return this.result;
          }
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
      this.waiting = false;
    }
    return new Pair<>(Integer.valueOf(1), null);
  }

  public final synchronized boolean isWaiting() {
    return this.waiting;
  }
}
