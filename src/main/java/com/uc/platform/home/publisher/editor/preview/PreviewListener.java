/*
 * Callbacks for preview taps, label touches and item deletion; each has an empty default, so
 * implementers override only the events they need.
 */
package com.uc.platform.home.publisher.editor.preview;

import androidx.annotation.NonNull;

import com.uc.platform.home.publisher.editor.label.FoodLabelData;

public interface PreviewListener {
    default void onPreviewTap() {
    }

    default void onLabelTouch(@NonNull FoodLabelData label, int deltaSecond) {
    }

    default void onItemDeleted(int deltaSecond) {
    }
}
