/*
 * Caches feed items for the feed splash in shared preferences and decides when they are stale. The
 * constructor builds a FeedsDataSource when the config service is available and reads the refresh
 * interval from CMS. shouldRefresh compares the stored update time with that interval, while
 * saveToLocal and loadFromCache write and read up to ten items as Gson JSON under a per-account
 * key.
 */
package com.uc.platform.home.splash.data;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.uc.account.sdk.AccountSDKAPI;
import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.framework.net.RetrofitFactory;
import com.uc.platform.framework.util.PrefsUtil;
import com.uc.platform.home.feeds.data.bean.FeedsItem;
import com.uc.platform.home.feeds.data.source.FeedsDataSource;
import com.uc.platform.home.feeds.data.api.FeedsApi;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter.FeedsItemList;
import com.uc.platform.service.module.config.IBizConfigService;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.sdk.cms.CMSService;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息流开屏页数据源
 */
public final class SplashRepository {

    private static final String TAG = "SplashRepository";
    /**
     * SharePreference 的文件名
     */
    private static final String SP_FILE_NAME = "3F456909739EFF70DE8B2D238C110F88";
    /**
     * 默认刷新间隔
     */
    private final static long DEFAULT_REFRESH_INTERVAL = 20 * 60 * 1000;
    /**
     * 本地最大缓存数据长度
     */
    private final static int MAX_CACHE_LENGTH = 10;
    /**
     * 信息流数据源
     */
    public FeedsDataSource feedsApi;
    /**
     * 信息流刷新间隔
     */
    private long refreshInterval;
    /**
     * 信息流频道对应的 Id
     */
    private static final String TOPIC_ID = null;

    public SplashRepository() {
        this(5);
    }

    public SplashRepository(int clientType) {
        // feedsApi 的构造
        IBizConfigService bizApi = ServiceLocator.getInstance().getService(IBizConfigService.class);
        // Without the config service, feedsApi stays null.
        if (bizApi != null) {
            String baseUrl = bizApi.getBaseUrl();
            FeedsApi api = RetrofitFactory.buildRetrofit(baseUrl, RetrofitFactory.createClient(clientType))
                .create(FeedsApi.class);
            feedsApi = new FeedsDataSource(api);
        }
        // 信息流刷新时间的获取和赋值
        String interval = CMSService.getInstance().getParamConfig("cms_feed_auto_refresh_interval", null);
        // A missing or empty config falls back to 20 minutes, which is 1,200,000 ms.
        if (TextUtils.isEmpty(interval)) {
            refreshInterval = DEFAULT_REFRESH_INTERVAL;
        } else {
            // The CMS value is in seconds, so "30" gives 30,000 ms; non-numeric text throws out of
            // the constructor.
            refreshInterval = Integer.parseInt(interval) * 1000L;
        }
    }

    /**
     * 判断是否需要刷新数据
     */
    public boolean shouldRefresh() {
        try {
            // With no stored time the default of 0 makes the difference very large, so a first
            // check returns true.
            long updateTime = PrefsUtil.getLong(SP_FILE_NAME, getUpdateTimeKey(), 0L);
            long curTime = System.currentTimeMillis();
            // With the default interval, an update 25 minutes ago returns true and one 10 minutes
            // ago returns false.
            return (curTime - updateTime) >= refreshInterval;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 从本地缓存获取数据
     */
    @NonNull
    public List<FeedsItem> loadFromCache() {
        PlatformLog.i(TAG, "loadFromLocal: ");
        List<FeedsItem> list = new ArrayList<>();
        try {
            String xml = PrefsUtil.getString(SP_FILE_NAME, getDataKey(), "");
            Gson deserializer = new Gson();
            // Parse errors are caught and a null result is skipped, so the method returns an empty
            // list rather than null.
            FeedsItemList feedsList = deserializer.fromJson(xml, FeedsItemList.class);
            if (feedsList != null) {
                list.addAll(feedsList.getSortedItems());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 获取存储本地刷新数据时间的 key
     */
    public static String getUpdateTimeKey() {
        // Unlike the data key, this key has no account id, so all accounts share one update time.
        return ("feeds_data_update_time100" + TOPIC_ID);
    }

    /**
     * 获取本地缓存信息流数据的 key
     */
    private static String getDataKey() {
        // The account uid is part of the key, so each account has its own cached list.
        String key = "feeds_data" + AccountSDKAPI.getAccountInfo().getUid() + "100" + TOPIC_ID;
        return key;
    }

    /**
     * 将数据存储在本地
     */
    public final void saveToLocal(@NonNull List<FeedsItem> list) {
        // Keeps at most the first ten items: 15 items in gives 10, and 3 items in gives 3.
        list = list.subList(0, Math.min(MAX_CACHE_LENGTH, list.size()));
        Gson serializer = new Gson();
        // Items pass through FeedsItemList.distribute before serializing, and loadFromCache reads
        // them back with getSortedItems.
        String xml = serializer.toJson(new FeedsItemList().distribute(list));
        PrefsUtil.putString(SP_FILE_NAME, getDataKey(), xml);
    }

}
