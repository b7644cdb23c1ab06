/*
 * Callback that receives a parameter code, its string value and an isLocal flag.
 */
package com.uc.sdk.cms.listener;

public interface ParamConfigListener {
    void onParamChanged(String paramCode, String paramVal, boolean isLocal);
}
