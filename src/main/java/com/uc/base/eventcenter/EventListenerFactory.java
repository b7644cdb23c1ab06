/*
 * Supplies the listener that EventCenter creates at the first dispatch.
 */
package com.uc.base.eventcenter;

public interface EventListenerFactory {

    EventListener create();
}
