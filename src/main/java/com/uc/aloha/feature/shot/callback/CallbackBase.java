package com.uc.aloha.feature.shot.callback;

/**
 * The common type of the callbacks a host hands to the SDK's screens.
 */
public interface CallbackBase {
}
