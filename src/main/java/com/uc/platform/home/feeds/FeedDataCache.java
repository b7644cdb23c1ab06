/*
 * Process-wide cache that hands out one FeedsChannelViewModel per credential pair; each model is
 * created on first request and reused afterwards.
 */
package com.uc.platform.home.feeds;

import com.uc.platform.home.feeds.data.FeedsChannelViewModel;

import java.util.HashMap;
import java.util.Map;

public class FeedDataCache {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile FeedDataCache instance;

    private Map<String, FeedsChannelViewModel> feedDataMap= new HashMap<>();

    protected FeedDataCache () {

    }

    public static FeedDataCache getInstance() {
        if(instance == null) {
            synchronized(FeedDataCache.class) {
                if(instance == null) {
                    instance = new FeedDataCache();
                }
            }
        }
        return instance;
    }

    public final FeedsChannelViewModel getFeedData(String oauthCode, String refreshToken, String accountId){
        // The key is oauthCode and refreshToken joined as plain text. accountId is not part of the
        // key, so a cached model is returned even when accountId differs.
        String key = oauthCode+refreshToken;
        FeedsChannelViewModel dataSource = feedDataMap.get(key);
        if (dataSource == null) {
            dataSource = new FeedsChannelViewModel(oauthCode, refreshToken, accountId);
            feedDataMap.put(key, dataSource);
        }

        return dataSource;
    }

}
