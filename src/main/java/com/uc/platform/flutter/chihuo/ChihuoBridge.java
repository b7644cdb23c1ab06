/*
 * Host-side operations that ChihuoPlugin hands channel calls to: posting, client events, emoji
 * data, image select, upload and edit with callbacks, and key-value storage.
 */
package com.uc.platform.flutter.chihuo;

import java.util.Map;

public interface ChihuoBridge {
    String getColor(String title);
    void tryPost(Map postData);
    void sendClientEvent(Map postData);
    Map getEmojiDatas();
    void selectImage(Map params, final ImageSelectCallback callback);
    void uploadImage(Map params, final ImageUploadCallback callback);
    void editImage(Map params, final ImageEditCallback callback);
    void saveData(String key, String data);
    String getData(String key);
}
