/*
 * Wraps each observeForever observer in a filter once the LiveData already holds a value, so the
 * filter drops the single replay that LiveData delivers on registration. The filter's pending skip
 * is kept in skipFlags under the filter's own hashCode. The wrappers map links the caller's
 * observer to its filter, so removeObserver can unregister the right object.
 */
package com.uc.platform.framework.controller

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * 非粘性 LiveData：observeForever 时若已有数据，跳过首次回调。
 */
class NonStickyLiveData<T> : MutableLiveData<T>() {
    private val skipFlags: MutableMap<Int, Boolean> = LinkedHashMap()
    private val wrappers: MutableMap<Observer<in T>, Observer<in T>> = LinkedHashMap()
    @MainThread
    override fun observeForever(observer: Observer<in T>) {
        if (getVersion() >= 0) { // 接收首次粘性事件，会置 skip 标记位
            val filter: Observer<T> = object : Observer<T> {
                override fun onChanged(t: T) {
                    // Here hashCode() is the filter's own, matching the key set at registration.
                    // Once the flag is removed, later values fall through to the elvis branch and
                    // reach the observer.
                    skipFlags[hashCode()]?.let {
                        if (it) { // 命中，直接移除一次，不走 sink
                            skipFlags.remove(hashCode())
                        } else { // 正常过滤逻辑
                            observer.onChanged(t)
                        }
                    } ?: observer.onChanged(t)
                }
            }
            skipFlags[filter.hashCode()] = true
            wrappers[observer] = filter
            super.observeForever(filter)
        } else {
            super.observeForever(observer)
        }
    }

    @MainThread
    override fun removeObserver(observer: Observer<in T>) {
        val registered: Observer<in T> = wrappers.remove(observer) ?: observer
        super.removeObserver(registered)
        // Only entries keyed by the registered observer's hashCode are removed.
        skipFlags.remove(registered.hashCode())
    }

    @MainThread
    override fun removeObservers(owner: LifecycleOwner) {
        super.removeObservers(owner)
        skipFlags.clear()
    }

    /**
     * Reads LiveData's private version field by reflection. It stays -1 until a value is first
     * set, and a failed lookup also yields -1, so in both cases observers register unwrapped.
     */
    private fun getVersion(): Int {
        return try {
            val liveDataClass = Class.forName("androidx.lifecycle.LiveData")
            val versionField = liveDataClass.getDeclaredField("mVersion")
            versionField.isAccessible = true
            versionField.get(this) as Int
        } catch (e: Exception) {
            "lazy liveData exception is happen ${e.message}".let { }
            -1
        }
    }
}
