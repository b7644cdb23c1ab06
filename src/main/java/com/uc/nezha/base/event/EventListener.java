package com.uc.nezha.base.event;

import com.uc.nezha.adapter.NezhaWebView;
import com.uc.nezha.base.slot.ValueHolder;

/**
 * A subscriber of the Dispatcher: receives each event of the container it subscribed to (or of every
 * container), may leave its answer in the value holder, and returns whether it handled the event.
 */
public interface EventListener {
    <T> boolean onEvent(NezhaWebView container, String event, ValueHolder<T> valueHolder, Object... args);
}
