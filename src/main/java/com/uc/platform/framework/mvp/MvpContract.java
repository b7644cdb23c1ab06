/*
 * Declares the view side, a LifecycleOwner that supplies a Context and a FragmentEnvironment, and
 * the presenter side, a MessageCallback with onCreate. BasePresenter and TypedView build on both.
 */
package com.uc.platform.framework.mvp;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.uc.platform.framework.base.FragmentEnvironment;
import com.uc.platform.framework.messaging.MessageCallback;

public interface MvpContract {

    interface MvpView extends LifecycleOwner {

        Context getContext();

        /**
         * 当前 View 环境
         */
        FragmentEnvironment getEnvironment();
    }

    /**
     * Presenter 接口：定义了 onCreate 方法，消息回调见 {@link MessageCallback}
     */
    interface Presenter extends MessageCallback {

        void onCreate();

    }

}
