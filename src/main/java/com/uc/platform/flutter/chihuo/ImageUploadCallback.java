/*
 * Receives the map a bridge produces once an image upload finishes.
 */
package com.uc.platform.flutter.chihuo;

import java.util.Map;

public interface ImageUploadCallback {
    void onUploaded(Map item);
}
