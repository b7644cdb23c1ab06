/*
 * Builds an upload session from a JSON object, reading host, file count and content type with
 * defaults and turning each element of "list" into an UploadItem in order.
 */
package com.uc.musuploader.upload.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UploadSession {

    private String host;
    private int fileNum;
    public String contentType;
    private List<UploadItem> itemList = new ArrayList<>();

    /**
     * An empty list yields a new UploadItem whose fields are all null, so callers get an object
     * rather than null.
     */
    public final UploadItem firstItem() {
        if(itemList == null || itemList.size() <= 0) {
            return new UploadItem();
        }
        return itemList.get(0);
    }

    public static UploadSession parse(JSONObject json) throws JSONException{

        UploadSession uploadSession = new UploadSession();
        uploadSession.host = json.optString("host");
        uploadSession.fileNum = json.optInt("file_num");
        uploadSession.contentType = json.optString("content_type");
        final JSONArray list = json.optJSONArray("list");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                // getJSONObject throws JSONException when an element is not an object, and parse
                // passes that exception on to its caller.
                final JSONObject obj = list.getJSONObject(i);
                UploadItem uploadItem = UploadItem.parse(obj);
                uploadSession.itemList.add(uploadItem);
            }
        }
        return uploadSession;
    }
}
