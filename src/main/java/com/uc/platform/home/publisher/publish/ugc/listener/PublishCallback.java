/*
 * Listener for the stages of a publish run: lifecycle, upload progress, stage changes and errors.
 * Every method has an empty default body, so implementers override only what they need.
 */
package com.uc.platform.home.publisher.publish.ugc.listener;

import com.uc.platform.home.publisher.publish.model.adapters.Header;

public interface PublishCallback {

    default void onStart() {

    }

    default void onPause() {

    }

    default void onResume() {

    }

    default void onStop() {

    }

    default void onCancel() {

    }

    /**
     * The media is uploaded and the post request itself starts.
     */
    default void onFinishing() {

    }

    default void onProgress(final long curSize, final long totalSize) {

    }

    default void onStageChanged(final Header.Attachment attachment) {

    }

    default void onError(final int code, final String message) {

    }
}
