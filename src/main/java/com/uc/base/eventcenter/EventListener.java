/*
 * Callback that receives each Event that EventCenter dispatches to it.
 */
package com.uc.base.eventcenter;

public interface EventListener {

    void onEvent(Event event);
}
