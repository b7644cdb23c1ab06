/*
 * Returns whether the message was handled, with the same argument and answer Params as
 * MessageListener.
 */
package com.uc.aloha.framework.base;

/**
 * A view that hands a message down to its own message targets.
 */
public interface MessageTarget {
    boolean dispatchMessage(int type, Params args, Params result);
}
