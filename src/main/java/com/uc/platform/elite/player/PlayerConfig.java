/*
 * Abstract player settings: priority, position and the cache key.
 */
package com.uc.platform.elite.player;

/**
 * 播放器配置
 */
public abstract class PlayerConfig<T> {
    /***
     * 播放器优先级
     */
    public int priority;
    public int position;
    
    /**
     * 获取唯一id，作为播放器实例在缓存中的唯一标识
     */
    public abstract String getUniqueID();
}
