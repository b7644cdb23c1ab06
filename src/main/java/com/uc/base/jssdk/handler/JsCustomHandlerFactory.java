package com.uc.base.jssdk.handler;

/**
 * Factory contract whose one method supplies an IJsCustomHandler to its caller.
 */
public interface JsCustomHandlerFactory {
    IJsCustomHandler createJsCustomHandler();
}
