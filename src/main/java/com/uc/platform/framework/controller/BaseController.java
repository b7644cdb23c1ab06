/*
 * Base class for controllers that ControllerCenter creates and feeds with events. Each event
 * reaches a controller in two ways: it is posted as a Bundle to an observable LiveData and passed
 * to onMessage directly. The center attaches the environment only after onCreate.
 */
package com.uc.platform.framework.controller;

import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import com.uc.platform.framework.base.FragmentEnvironment;
import com.uc.platform.framework.messaging.MessageReceiver;

/**
 * 基本控制器
 *
 */
public abstract class BaseController implements MessageReceiver {
    /**
     * UI环境
     */
    private FragmentEnvironment mEnvironment;
    /**
     * Each posted value holds the event name under "key_event_name" and, when the event has data,
     * that data under "key_bundle_data".
     */
    protected MutableLiveData<Bundle> mMessageLiveData = new MutableLiveData<>();

    public void attachEnvironment(FragmentEnvironment env) {
        mEnvironment = env;
    }

    public FragmentEnvironment getEnvironment() {
        return mEnvironment;
    }

    public MutableLiveData<Bundle> getObserverMessage() {
        return mMessageLiveData;
    }

    @Override
    public void onForegroundStateChanged(boolean isForeground) {

    }

    /**
     * 当{@link BaseController}创建完成时候，会进行初始化调用
     */
    public void onCreate() {
    }

    public void onDestroy() {
    }

    /**
     * 环境分发给Controller的时候，会调用这个方法
     */
    void onMessageInner(String name, Bundle bundle) {
        Bundle bundleMessage = new Bundle();
        bundleMessage.putString("key_event_name", name);
        if (bundle != null) {
            bundleMessage.putBundle("key_bundle_data", bundle);
        }
        // postValue delivers on the main thread later, so observers may see only the latest of
        // several quick posts. onMessage below runs at once on the calling thread.
        mMessageLiveData.postValue(bundleMessage);
        onMessage(name, bundle);
    }
}
