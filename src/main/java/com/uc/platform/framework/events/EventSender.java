/*
 * The event operations that EventDispatcher implements and NavigationImpl forwards: immediate,
 * queued, delayed and thread-aware delivery of named events with optional Bundle data.
 */
package com.uc.platform.framework.events;

import android.os.Bundle;

public interface EventSender {

  void send(String eventName);
  void post(String eventName, Bundle bundleData);
  void postDelayed(String eventName, long delayMillis);
  void postDelayedWithData(String eventName, Bundle bundleData,
    long delayMillis);
  void dispatch(String event, Bundle params);
}
