/*
 * Callbacks from the publish content area; each method has an empty default, so implementers
 * override only the events they need.
 */
package com.uc.platform.home.publisher.publish.content;

/**
 * 事件监听器
 *
 */
public interface PublishContentListener {

    default void onDragStart() {
    }

    default void onDragEnd() {
    }

    default void onContentChanged() {
    }

    default void onImageDeleted(int position) {
    }

    default void onImageClicked(int position) {
    }
}
