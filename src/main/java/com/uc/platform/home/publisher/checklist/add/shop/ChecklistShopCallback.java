/*
 * Optional hooks for the checklist shop flow; every method has a default, so an implementer
 * overrides only what it needs. runTask by default runs the task at once on the calling thread,
 * and each other hook does nothing.
 */
package com.uc.platform.home.publisher.checklist.add.shop;

public interface ChecklistShopCallback {

    default void runTask(Runnable task) {
        task.run();
    }

    default void onDismiss() {

    }

    default void onAttach() {

    }

    default void onDetach() {

    }

    default void onShow() {

    }

    default void onHide() {

    }

    default void onRefresh() {

    }

    default void onProgress(int position) {

    }

    default void onProgress(int progress, int max) {

    }

    default void onSelect(int position) {

    }

    default void onRemove(int position) {

    }

    default void onMove(int position) {

    }

    default void onCancel(int position) {

    }

    default void onError(int position) {

    }

}
