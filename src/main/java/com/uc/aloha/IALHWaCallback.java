package com.uc.aloha;

/**
 * The host's statistics hook, kept by the runtime holder.
 */
public interface IALHWaCallback {
}
