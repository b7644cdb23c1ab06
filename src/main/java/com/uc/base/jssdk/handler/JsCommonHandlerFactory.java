package com.uc.base.jssdk.handler;

/**
 * Factory contract whose one method supplies an IJsCommonHandler to its caller.
 */
public interface JsCommonHandlerFactory {
    IJsCommonHandler createJsCommHandler();
}
