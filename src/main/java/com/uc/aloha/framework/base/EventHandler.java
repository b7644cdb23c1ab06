/*
 * Both methods take an event id with argument and answer Params and return true when the event was
 * handled.
 */
package com.uc.aloha.framework.base;

/**
 * Handles the events of a screen's views; events the views let pass go to handleIgnoredEvent.
 */
public interface EventHandler {
    boolean handleEvent(int id, Params args, Params result);

    boolean handleIgnoredEvent(int id, Params args, Params result);
}
