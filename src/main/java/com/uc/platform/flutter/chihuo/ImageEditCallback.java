/*
 * Receives the map a bridge produces once an image edit finishes.
 */
package com.uc.platform.flutter.chihuo;

import java.util.Map;

public interface ImageEditCallback {
    void onEdited(Map item);
}
