package com.uc.base.jssdk.handler;

/**
 * Factory contract whose one method supplies an IJsSdkHandler to its caller.
 */
public interface JsSdkHandlerFactory {
    IJsSdkHandler createJsSdkHandler();
}
