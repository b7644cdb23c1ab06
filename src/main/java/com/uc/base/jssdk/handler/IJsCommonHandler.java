/*
 * Handler contract: a yes/no check on whether to handle, plus a command call that returns a
 * string.
 */
package com.uc.base.jssdk.handler;

import com.uc.base.jssdk.IJsApiInterface;

public interface IJsCommonHandler {
    String onJsCommand(String command, String[] js_callback, String moduleTag, int type, IJsApiInterface iJsApiInterface);

    boolean shouldHandle(String readInfo, String scheme);
}
