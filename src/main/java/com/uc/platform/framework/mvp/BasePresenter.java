/*
 * Base presenter that holds a typed view and controller. attach sets both. When a controller is
 * present, attach also subscribes permanently to the controller's message LiveData; each Bundle is
 * unpacked into an event name and data and passed to onMessage. The view lifecycle's ON_CREATE,
 * ON_STOP and ON_DESTROY events reach the annotated methods when the presenter is registered as an
 * observer, and ON_DESTROY removes the message subscription. onStart, onPause and onResume carry
 * no annotation and run only when called directly.
 */
package com.uc.platform.framework.mvp;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;

import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.framework.base.FragmentEnvironment;
import com.uc.platform.framework.controller.BaseController;

/**
 * Presenter 基类
 * <ul>
 *     <li> 1. 定义了许多 Lifecycle 回调方法，采用 {@link OnLifecycleEvent} 注解
 *     <li> 2. 定义了一些 实例变量，方便子类使用
 *     <li> 3. {@link #attach(TypedView, BaseController)} 方法不适合扩展
 * </ul>
 */
public abstract class BasePresenter
    <V extends MvpContract.MvpView, C extends BaseController> implements LifecycleObserver, MvpContract.Presenter {

    //view
    protected V view;

    //controller
    protected C controller;

    private Observer messageObserver;


    /**
     * The casts to V and C are unchecked, so a mismatched view or controller type fails later,
     * where the field is used. PresenterFactory passes a null controller when none is found, and
     * then no subscription is made.
     */
    public final void attach(TypedView view, BaseController controller) {
        this.view = (V) view;
        this.controller = (C) controller;
        if (this.controller != null) {
            // observeForever is not tied to any lifecycle, so the observer is removed in
            // onViewLifecycleDestroy.
            this.messageObserver = new Observer() {
                @Override
                public void onChanged(Object o) {
                    Bundle bundle = (Bundle) o;
                    // A null message is logged with a stack trace and dropped, and onMessage is
                    // not called.
                    if (bundle == null) {
                        PlatformLog.printErrStackTrace("BasePresenter", new Throwable(), "Null message");
                        return;
                    }
                    // Missing keys give a null event name or null data, and onMessage receives
                    // them as they are.
                    String eventName = bundle.getString("key_event_name");
                    Bundle eventBundle = bundle.getBundle("key_bundle_data");

                    onMessage(eventName, eventBundle);
                }
            };
            this.controller.getObserverMessage().observeForever(messageObserver);
        }

    }

    public final V getView() {
        return view;
    }

    public final FragmentEnvironment getEnvironment() {
        // attach must run first, otherwise view is null and this throws.
        return view.getEnvironment();
    }

    public void onStart(){

    }

    public void onPause(){

    }

    public void onResume(){

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onViewLifecycleCreate(){

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onViewLifecycleStop(){

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onViewLifecycleDestroy(){
        // Clearing messageObserver makes a second destroy event harmless.
        if (controller != null && messageObserver != null) {
            controller.getObserverMessage().removeObserver(messageObserver);
            messageObserver = null;
        }

    }


}
