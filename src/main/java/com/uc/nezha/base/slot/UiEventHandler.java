package com.uc.nezha.base.slot;

/** The slot of the browser client events (group 4). */
public abstract class UiEventHandler extends EventDispatcher {
    public UiEventHandler() {
        // 4 must match the group tag browser client subscribers use.
        super(4);
    }
}
