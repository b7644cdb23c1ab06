/*
 * Receives layer show and hide calls and is told when its target changes.
 */
package com.uc.application.plworker.applayer.layermanager;

public interface LayerSink<T> {

    void show(PopRequest request);

    void hide(PopRequest request);

    void onTargetChanged(T newTarget);

}
