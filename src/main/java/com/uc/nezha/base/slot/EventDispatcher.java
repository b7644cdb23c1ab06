package com.uc.nezha.base.slot;

import com.uc.nezha.adapter.NezhaWebView;

/**
 * An event slot: events of one group (1 web view client, 2 chrome client, 4 browser client, 8 navigation,
 * 16 container) are sent with the slot's group number, so subscribers of the group tag receive them.
 */
public abstract class EventDispatcher {
    public final int type;

    public EventDispatcher(int type) {
        this.type = type;
    }

    /**
     * The explicit type lets a caller send under a group other than the slot's own.
     */
    public abstract <T> boolean dispatch(NezhaWebView container, int type, String event, ValueHolder<T> valueHolder, Object... args);

    /**
     * Sends under the slot's own group, e.g. 4 for UiEventHandler.
     */
    public final <T> boolean dispatch(NezhaWebView container, String event, ValueHolder<T> valueHolder, Object... args) {
        return dispatch(container, type, event, valueHolder, args);
    }
}
