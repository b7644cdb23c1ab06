/*
 * Declares one callback that takes a command, a JSON object, several strings and an int, and
 * returns a boxed Boolean, which may also be null.
 */
package com.uc.base.jssdk.handler;

import com.uc.base.jssdk.IJsSDKCallback;

import org.json.JSONObject;

public interface IJsCustomHandler {
    Boolean customHandle(String onCommand, JSONObject jsCommonCallback, String processUrlScheme, String processOnGetAdditionInfo, int onGetAdditionInfo, String paramStr, IJsSDKCallback processJsCommonParam);
}
