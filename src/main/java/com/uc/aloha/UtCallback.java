package com.uc.aloha;

/**
 * The host's user-tracking hook, kept by the runtime holder.
 */
public interface UtCallback {
}
