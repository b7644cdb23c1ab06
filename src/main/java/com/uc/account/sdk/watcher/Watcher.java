package com.uc.account.sdk.watcher;

/**
 * 所有观察者的基本接口，请继承此接口。
 * <p>注意：所有实现该接口的类实例请注意注册或取消注册，参看{@link WatcherManager}
 * </p>
 *
 */
public interface Watcher {
}
