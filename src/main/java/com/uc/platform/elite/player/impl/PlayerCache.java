/*
 * Keeps one process-wide LRU cache of up to 25 players, keyed by the config's unique ID.
 * getOrCreatePlayer builds an EliteVideoPlayer on a miss and stores it. Eviction from the cache
 * releases the removed player. releasePlayer only releases the video view and keeps the entry
 * cached.
 */
package com.uc.platform.elite.player.impl;

import android.app.Activity;
import android.text.TextUtils;
import android.util.LruCache;

import com.uc.platform.elite.player.PlayerApi;
import com.uc.platform.elite.player.PlayerConfig;
import com.uc.platform.elite.player.impl.layer.LayerFactoryImpl;

/**
 * 播放器缓存管理
 */
public final class PlayerCache {
    private PlayerCache() {
    }
    
    /**
     * The instance is created in the holder's static initializer, so JVM class initialization
     * builds it exactly once.
     */
    public static final class SingletonHolder {
        private static PlayerCache instance;
        
        static {
            instance = new PlayerCache();
        }
        
        public static PlayerCache getInstance() {
            return instance;
        }
    }
    
    final LruCache<String, PlayerApi> playerCache = new LruCache<String, PlayerApi>(25) {
        // LruCache also calls this when put replaces a key or an entry is removed, not only when
        // it is evicted. A player that is already released is skipped. The 26th distinct ID pushes
        // out the least recently used entry.
        @Override
        protected void entryRemoved(boolean evicted, String key, PlayerApi oldValue, PlayerApi newValue) {
            // 超过容量被移除的播放器在此释放
            if (oldValue != null && !(oldValue.isReleased())) {
                oldValue.release();
            }
        }
    };
    
    
    public final PlayerApi getOrCreatePlayer(final Activity activity, final PlayerConfig config) {
        // Returns null for a null config or an empty ID, and nothing is cached for it.
        if (null == config || TextUtils.isEmpty(config.getUniqueID())) {
            //Expose to App，thus return nothing.
            return null;
        }
        PlayerApi temp = playerCache.get(config.getUniqueID());
        if (temp == null) {
            // The activity is used only when the player is created; a cache hit returns the
            // existing player as it is.
            temp = new EliteVideoPlayer(activity, new LayerFactoryImpl(), config);
            playerCache.put(config.getUniqueID(), temp);
        }
        return temp;
    }
    
    public final void releasePlayer(final PlayerConfig config) {
        if (null == config || TextUtils.isEmpty(config.getUniqueID())) {
            //Expose to App，thus return nothing.
            return;
        }
        // snapshot() reads a copy, so this lookup does not mark the entry as recently used the way
        // get() would.
        PlayerApi temp = playerCache.snapshot().get(config.getUniqueID());
        //not release here. just detach from old container.
        if (temp != null) {
            temp.releaseVideoView();
        }
    }
}
