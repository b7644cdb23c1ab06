/*
 * Copies one upload entry from a JSON object into public strings, mapping snake_case keys such as
 * "callback_var" and "object" to callbackVar and objectKey; missing keys become "" through
 * optString, and a null json throws NullPointerException.
 */
package com.uc.musuploader.upload.bean;

import org.json.JSONObject;

public final class UploadItem {

    public String objectKey;
    public String gmDate;
    public String authorization;
    public String callback;
    public String callbackVar;
    public String contentType;

    public static UploadItem parse(JSONObject json) {

        UploadItem uploadItem = new UploadItem();
        uploadItem.objectKey = json.optString("object");
        uploadItem.gmDate = json.optString("gmdate");
        uploadItem.authorization = json.optString("authorization");
        uploadItem.callback = json.optString("callback");
        uploadItem.callbackVar = json.optString("callback_var");
        uploadItem.contentType = json.optString("content_type");
        return uploadItem;
    }
}
