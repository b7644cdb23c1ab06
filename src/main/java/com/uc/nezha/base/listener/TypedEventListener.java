/*
 * Base class for listeners that turn one event type into calls on a user callback object.
 * createListener wraps the callback in an EventListener proxy, tags the subscription with the
 * fixed type, registers the proxy with the shared Dispatcher and returns it for WeakListenerCache
 * to hold.
 */
package com.uc.nezha.base.listener;

import android.text.TextUtils;

import com.uc.nezha.adapter.NezhaWebView;
import com.uc.nezha.base.event.Dispatcher;
import com.uc.nezha.base.event.EventListener;
import com.uc.nezha.base.event.SubscriptionSet;
import com.uc.nezha.base.slot.ValueHolder;

/**
 * TypedEventListener是一个抽象基类，提供了定向自定义扩展的能力。<br>
 * 将一个类型的事件，转化为监听用户回调对象的方式，这是一种间接方式。
 * 如果调用者想要直接接收事件，可以使用Dispatcher.InstanceHolder.getInstance()实现监听
 * Dispatcher供直接的方式，可以按需接收多种事件
 * TypedEventListener是一种限定场景的间接监听，调用方根据目的可以自由选择使用
 *  @param <T> 用户希望处理的回调类型，需要和mType事件匹配，否则无法分发
 */
public abstract class TypedEventListener<T> extends WeakListenerCache<T> {
    /**
     * 需要处理的事件类型，只会处理此类事件
     */
    private final int mType;

    public TypedEventListener(int type) {
        mType = type;
    }

    @Override
    final protected EventListener createListener(SubscriptionSet.Builder builder2, T listener) {
        if (builder2 == null || listener == null) {
            return null;
        }
        // The proxy passes only named events to handle; an empty or null name yields false.
        EventListener proxy = new EventListener() {
            @Override
            public <T> boolean onEvent(NezhaWebView container, final String event, ValueHolder<T> valueHolder,
                                 Object... args) {
                return TextUtils.isEmpty(event) ? false : handle(listener, event, valueHolder, args);
            }
        };
        // Adds the fixed type to a builder whose types getListener has already set to the
        // container's hashCode, so the proxy is registered for that container.
        SubscriptionSet.Builder subscriptionSet = builder2.withSingleTag(mType)
                                                  .build();
        Dispatcher.InstanceHolder.getInstance()
                  .register(subscriptionSet.owner, proxy);
        return proxy;
    }

    abstract public boolean handle(T listener, String event, ValueHolder valueHolder, Object... obj);
}
