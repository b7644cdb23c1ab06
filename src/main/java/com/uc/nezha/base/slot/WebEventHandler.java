package com.uc.nezha.base.slot;

/** The slot of the chrome client events (group 2). */
public abstract class WebEventHandler extends EventDispatcher {
    public WebEventHandler() {
        // 2 must match the group tag chrome client subscribers use.
        super(2);
    }
}
