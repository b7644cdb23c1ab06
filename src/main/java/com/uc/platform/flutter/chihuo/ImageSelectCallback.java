/*
 * Receives the map a bridge produces once images are selected.
 */
package com.uc.platform.flutter.chihuo;

import java.util.Map;

public interface ImageSelectCallback {
    void onSelected(Map items);
}
