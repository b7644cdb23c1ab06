/*
 * Screens registered in AlohaRuntime by page id are held as this type; the default lets an
 * implementer skip the method unless it takes messages.
 */
package com.uc.aloha.framework.base;

/**
 * Takes the SDK's messages by type, with the message's arguments and a message to answer in;
 * answers true when it handled the message. A listener that takes none answers false.
 */
public interface MessageListener {
    default boolean handleMessage(int type, Params args, Params result) {
        return false;
    }
}
