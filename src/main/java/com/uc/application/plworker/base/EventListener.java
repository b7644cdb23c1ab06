/*
 * Callback for named string events, as ConfigService.addConfigListener uses.
 */
package com.uc.application.plworker.base;

/**
 * Receives a named event with its string payload, which may be empty.
 */
public interface EventListener {

    void onEvent(String event, String data);
}
