package com.uc.share.sdk.base.watcher;

/**
 * @Note        所有分享watcher类的集合，请在注册新watcher时，声明新的watcher基类，并继承ShareWatcher，否则会注册失败。
 *              当前所有watcher均为同步执行。
 * @note        在业务分享流程中调用请参照{@link com.uc.share.sdk.core.watcher.ShareWatcherHandler}
 */
@SuppressWarnings({"unused", "JavaDoc"})
public interface ShareWatcher {
}
