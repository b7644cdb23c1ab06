/*
 * Callback that receives a parsed fastjson JSONObject.
 */
package com.uc.application.plworker.fetch;

import com.alibaba.fastjson.JSONObject;

public interface JsonCallback {
    void onJson(JSONObject jsonObject);
}
