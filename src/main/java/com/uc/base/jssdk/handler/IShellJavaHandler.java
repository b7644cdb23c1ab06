/*
 * Declares a single handle call that maps a command and string arguments to a string result.
 */
package com.uc.base.jssdk.handler;

public interface IShellJavaHandler {
    String handle(String onCommand, String moduleTag, String sId, String shellJavaHandler, String[] processUrlScheme, String onGetAdditionInfo, int processOnGetAdditionInfo);
}
