package com.uc.platform.watcher;

/**
 * 使用规则：<br/>
 * 1.在自己的模块内定义Watcher接口并继承Watcher，如：
 * <pre>
 * {@code
 * public interface MyWatcher extends Watcher{
 *      public void doSomething();
 * }
 * }
 * </pre>
 * 即可在跨模块间实现基于接口的监听、回调<br/><br/>
 * 2.Watcher接口子类必须为接口类型<br/><br/>
 *
 *
 */
public interface Watcher {
}
