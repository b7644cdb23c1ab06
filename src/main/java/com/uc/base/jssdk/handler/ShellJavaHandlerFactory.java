package com.uc.base.jssdk.handler;

/**
 * Factory contract whose one method supplies an IShellJavaHandler to its caller.
 */
public interface ShellJavaHandlerFactory {
    IShellJavaHandler createShellJavaHandler();
}
