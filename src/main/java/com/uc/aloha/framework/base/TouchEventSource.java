/*
 * The return value tells whether the view handled the command; any answer goes into the result
 * Params.
 */
package com.uc.aloha.framework.base;

/**
 * A view that takes commands (by id, with arguments and a message to answer in) from the screen
 * that holds it.
 */
public interface TouchEventSource {
    boolean sendCommand(int id, Params args, Params result);
}
