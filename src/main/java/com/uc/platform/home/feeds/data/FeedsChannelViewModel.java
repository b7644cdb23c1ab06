/*
 * Holds the feed list for one channel, aggregation id and scene, and publishes it to observers
 * through LiveData. On creation, FOLLOW and MAIN scenes fill the list from a per-account
 * preferences cache. loadData then asks the repository for a page and merges each result into
 * mList, keeping recent unreviewed publishes, removing duplicates and sorting channel "101" by
 * publish time. Like, follow, publish and remove events edit mList directly. Each edit then either
 * publishes a fresh copy through dataLiveData or bumps refreshVersion, and both paths rewrite the
 * cache with the first ten items.
 */
package com.uc.platform.home.feeds.data;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.uc.account.sdk.AccountSDKAPI;
import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.framework.net.livedata.Resource;
import com.uc.platform.framework.net.livedata.Status;
import com.uc.platform.framework.util.PrefsUtil;
import com.uc.platform.home.anchor.AnchorManager;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.data.bean.FeedsItem;
import com.uc.platform.home.feeds.data.bean.Special;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;
import com.uc.platform.home.feeds.ui.footer.FooterState;
import com.uc.platform.home.publisher.PublisherTaskCache;
import com.uc.platform.home.publisher.publish.ugc.cache.PublishFeedModel;
import com.uc.platform.home.report.ArticleReporter;
import com.uc.util.base.text.NumberParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class FeedsChannelViewModel {
    /**
     * Shared repository; loadData reads pages from its mainDataSource.
     */
    private FeedsRepository repository = FeedsRepository.getInstance();
    private static String TAG = "FeedsChannelViewModel";
    /**
     * Receives a copy of mList plus a refresh flag on each list change, and loadData adds each
     * repository LiveData to it as a source.
     */
    public MediatorLiveData<FeedsChannelPresenter.FeedList> dataLiveData;
    /**
     * Bumped when items change in place (like or follow) but the list keeps its members, so
     * observers can redraw without a new list.
     */
    public MutableLiveData<Integer> refreshVersion;
    /**
     * Starts as EMPTY and then takes the status of each repository emission; while it is LOADING,
     * loadData defers instead of starting another request.
     */
    public MutableLiveData<Status> loadStatus;
    public MutableLiveData<FooterState> footerState;
    MutableLiveData<String> channelId;
    MutableLiveData<String> aggregationId;
    MutableLiveData<String> scene;
    /**
     * The master list; observers only ever get copies of it, so edits here are invisible until
     * notifyList runs.
     */
    ArrayList<FeedsItem> mList;
    private static String feedsDataPrefix = "feeds_data";
    private static String feedsDataUpdateTimePrefix = "feeds_data_update_time";
    /**
     * Holds the refresh flag of the latest loadData call, and is set even when that call is
     * deferred.
     */
    public boolean lastRefresh = true;
    /**
     * A refresh was asked for while a load was running; the presenter starts it once the load is
     * over.
     */
    public boolean pendingReload = false;

    /**
     * The initial values "100", "" and "MAIN" are replaced by the arguments straight away, so a
     * null argument leaves a null value.
     */
    public FeedsChannelViewModel(String channelId, String aggregationId, String scene) {
        this.dataLiveData = new MediatorLiveData<>();
        this.refreshVersion = new MutableLiveData<>(0);
        this.loadStatus = new MutableLiveData<>(Status.EMPTY);
        this.footerState = new MutableLiveData<>();
        this.channelId = new MutableLiveData<>("100");
        this.aggregationId = new MutableLiveData<>("");
        this.scene = new MutableLiveData<>("MAIN");
        mList = new ArrayList<>();
        this.channelId.setValue(channelId);
        this.aggregationId.setValue(aggregationId);
        this.scene.setValue(scene);
        // mList is new and empty here, so only the scene decides whether the cache is read; the
        // snapshot is flagged as a refresh so observers take it as a full list.
        if((Objects.equals(this.scene.getValue(), "FOLLOW") || Objects.equals(this.scene.getValue(), "MAIN")) && mList.isEmpty()){
            mList.addAll(readCache(buildCacheKey(this.channelId.getValue(), this.aggregationId.getValue())));
            dataLiveData.setValue(new FeedsChannelPresenter.FeedList(new ArrayList<>(mList), true));
        }
    }

    /**
     * Parts are joined with no separator: uid "7", channel "100" and aggregation "" give
     * "feeds_data7100", so each account has its own cache.
     */
    private static String buildCacheKey(String channelId, String aggregationId) {
        return feedsDataPrefix + AccountSDKAPI.getAccountInfo().getUid() + channelId + aggregationId;
    }

    /**
     * Returns an empty list when nothing is stored, when parsing yields null (as Gson does for an
     * empty string), or when any exception is thrown.
     */
    private static ArrayList<FeedsItem> readCache(String key) {
        ArrayList<FeedsItem> cache = new ArrayList<>();
        try {
            String cacheString = PrefsUtil.getString("3F456909739EFF70DE8B2D238C110F88", key, "");
            FeedsChannelPresenter.FeedsItemList cacheDBean = new Gson().fromJson(cacheString, FeedsChannelPresenter.FeedsItemList.class);
            if (cacheDBean != null) {
                cache.addAll(cacheDBean.getSortedItems());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cache;
    }

    /**
     * Stores at most the first ten items. For channel "101" an empty list clears the stored entry;
     * for other channels an empty list leaves the old entry in place.
     */
    private void writeCache() {
        String key = buildCacheKey(this.channelId.getValue(), this.aggregationId.getValue());
        ArrayList<FeedsItem> correctList = this.mList;
        boolean publishModel = "101".equals(this.channelId.getValue());
        if (correctList.isEmpty() && publishModel) {
            PrefsUtil.putString("3F456909739EFF70DE8B2D238C110F88", key, "");
            return;
        }
        if (correctList.size() > 0) {
            int count = Math.min(10, correctList.size());
            // subList is only a view of mList, but it is serialized at once, so no reference to it
            // outlives this call.
            List<FeedsItem> cache = correctList.subList(0, count);
            PrefsUtil.putString("3F456909739EFF70DE8B2D238C110F88", key,
                    new Gson().toJson(new FeedsChannelPresenter.FeedsItemList().distribute(cache)));
        }
    }

    /**
     * Unlike the data cache key, this key has no account uid in it.
     */
    private String buildUpdateTimeKey() {
        return feedsDataUpdateTimePrefix + this.channelId.getValue() + this.aggregationId.getValue();
    }

    /**
     * Scenes other than FOLLOW and MAIN always count as expired. Otherwise the limit is 20 minutes
     * (1,200,000 ms): a stored 0 means the cache is expired, and a time exactly 1,200,000 ms ago
     * also counts as expired because the test is >=.
     */
    public final boolean isCacheExpired() {
        try {
            String key = buildUpdateTimeKey();
            if (!Objects.equals(this.scene.getValue(), "FOLLOW") && !Objects.equals(this.scene.getValue(), "MAIN")) return true;
            long cacheTime = PrefsUtil.
                    getLong("3F456909739EFF70DE8B2D238C110F88", key, 0L);
            long expiredInterval = 20 * 60 * 1000L;
            long currentTime = System.currentTimeMillis();
            return currentTime - cacheTime >= expiredInterval;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    public final boolean isEmpty() {
        return mList == null || mList.isEmpty();
    }

    /**
     * Publishes a copy so later edits to mList do not show through the published value, then
     * persists the list.
     */
    private void notifyList(boolean refresh) {
        dataLiveData.setValue(new FeedsChannelPresenter.FeedList(new ArrayList<>(mList), refresh));
        writeCache();
    }

    /**
     * Used for in-place edits; refreshVersion starts at 0, so getValue() is never null here.
     */
    private void incrementRefreshVersion() {
        refreshVersion.setValue(refreshVersion.getValue() + 1);
        writeCache();
    }

    /**
     * Only channel "101" drops matching articles (by outId) from the list, and it publishes only
     * if one was removed. The publisher task cache is cleared by both model id and content id on
     * every channel.
     */
    public final void removeArticle(String aggregationId) {
        boolean withPublish = false;
        if ("101".equals(channelId.getValue())) {
            Iterator<FeedsItem> iterator = mList.iterator();
            Object curItem;
            while (iterator.hasNext()) {
                curItem = iterator.next();
                if (curItem instanceof Article && NumberParser.equals(((Article) curItem).getOutId(), aggregationId)) {
                    iterator.remove();
                    withPublish = true;
                }
            }
        }

        if (withPublish) {
            notifyList(false);
        }
        PublisherTaskCache.getInstance().deleteModelById(aggregationId);
        PublisherTaskCache.getInstance().deleteModelByContentId(aggregationId);
    }

    /**
     * An article is updated only when both the author uid and the article id match; the version is
     * bumped even when nothing matched.
     */
    public final void updateLike(String uid, String aggregationId, int likeState) {
        for (FeedsItem feedsItem : mList) {
            if (feedsItem instanceof Article && NumberParser.equals(((Article) feedsItem).userId(), uid)
                    && NumberParser.equals(((Article) feedsItem).getId(), aggregationId)) {
                ((Article) feedsItem).updateLike(likeState);
            }
        }
        incrementRefreshVersion();
    }

    /**
     * First sets the follow state on every article by uid. Then, on channel "101", it sweeps the
     * whole list and drops any article that is not followed and not written by the current
     * account, not only articles by uid.
     */
    public final void updateFollow(String uid, int followState) {
        for (FeedsItem feedsItem : mList) {
            if (feedsItem instanceof Article && NumberParser.equals(((Article) feedsItem).userId(), uid)) {
                ((Article) feedsItem).updateFollow(followState);
            }
        }
        boolean hasUnfollow = false;
        if ("101".equals(channelId.getValue())) {
            Iterator<FeedsItem> iterator = mList.iterator();

            while (iterator.hasNext()) {
                FeedsItem curItem = iterator.next();
                if (curItem instanceof Article) {
                    boolean followUser = !((Article) curItem).isFollowed()
                            && !NumberParser.equals(((Article) curItem).userId(), AccountSDKAPI.getAccountInfo().getUid());
                    if (followUser) {
                        iterator.remove();
                        hasUnfollow = true;
                    }
                }
            }
        }

        // Removal changes the list, so a new copy is published; otherwise the version is bumped
        // for the in-place state change.
        if (hasUnfollow) {
            notifyList(false);
        } else {
            incrementRefreshVersion();
        }
    }

    /**
     * Does nothing outside channel "101". Old copies of the item are dropped first, so a publish
     * update replaces the old entry instead of adding a second one.
     */
    public final void updatePublishFeed(PublishFeedModel publishFeedModel) {
        if (!"101".equals(channelId.getValue())) return;
        PlatformLog.i(TAG, "updatePublishFeed publishFeedModel  : $item");
        PlatformLog.i(TAG, "updatePublishFeed publishStatus  : "
                + (publishFeedModel.getArticle() == null ? null : publishFeedModel.getArticle().getPublishStatus()));

        Article item = publishFeedModel.getArticle();
        if (item == null) return;

        // Items that are not matched by unique id are matched by outId or id only when they are articles
        mList.removeIf(it -> NumberParser.equals(it.getUniqueId(), item.getUniqueId())
                && !TextUtils.isEmpty(it.getUniqueId()) && !TextUtils.isEmpty(item.getUniqueId())
                || it instanceof Article && NumberParser.equals(((Article) it).getOutId(), item.getOutId())
                && !TextUtils.isEmpty(((Article) it).getOutId()) && !TextUtils.isEmpty(item.getOutId())
                || it instanceof Article && NumberParser.equals(((Article) it).getId(), item.getId())
                && !TextUtils.isEmpty(((Article) it).getId()) && !TextUtils.isEmpty(item.getId())
        );

        // A failed publish is removed above and not added back; any other status puts the item at
        // the top and passes it to AnchorManager. notifyList runs in both cases so the removal is
        // also published.
        if (item.getPublishStatus() != PublishFeedModel.STATUS_PUBLISH_FAIL) {
            item.setChannelId(channelId.getValue());
            item.setScene(scene.getValue());
            item.setAggregationId(aggregationId.getValue());
            mList.add(0, item);
            AnchorManager.InstanceHolder.getInstance().updateArticle(item);
        }
        notifyList(true);
    }

    /**
     * Compares only items of the same kind, so an Article never matches a Special. A null id or
     * outId on the incoming item skips that test, and the first match wins, or null if there is
     * none.
     */
    public final FeedsItem findExisting(FeedsItem feedsItem) {
        FeedsItem exist = null;
        for (FeedsItem now : mList) {
            boolean condition = false;
            if (feedsItem instanceof Article && now instanceof Article) {
                condition = ((Article) feedsItem).getId() != null && NumberParser.equals(((Article) feedsItem).getId(), ((Article) now).getId())
                        || ((Article) feedsItem).getOutId() != null && NumberParser.equals(((Article) feedsItem).getOutId(), ((Article) now).getOutId());
            } else if (feedsItem instanceof Special && now instanceof Special) {
                condition = ((Special) feedsItem).getId() != null && NumberParser.equals(((Special) feedsItem).getId(), ((Special) now).getId())
                        || ((Special) feedsItem).getOutId() != null && NumberParser.equals(((Special) feedsItem).getOutId(), ((Special) now).getOutId());
            }
            if (condition) {
                exist = now;
                break;
            }
        }
        return exist;
    }

    public final void loadData(boolean needCache, boolean refresh) {
        lastRefresh = refresh;
        // While a load is in flight, only whether a refresh was asked is kept; the OR means a
        // later load-more call cannot clear a refresh that is already waiting.
        if (loadStatus.getValue() == Status.LOADING) {
            pendingReload = pendingReload || refresh;
            return;
        }
        pendingReload = false;
        // Only refreshes record the update time used for expiry.
        if (refresh) {
            String timeKey = buildUpdateTimeKey();
            PrefsUtil.putDefaultLong(timeKey, System.currentTimeMillis());
        }
        footerState.setValue(FooterState.Normal);

        // The anchor is the newest item for a refresh and the oldest item for load-more; with an
        // empty list null is passed.
        final FeedsItem lastItem = mList.isEmpty()
                ? null
                : mList.get(refresh ? 0 : mList.size() - 1);

        LiveData<Resource<List<FeedsItem>>> liveData =
                repository.mainDataSource.getFeeds(channelId.getValue(), needCache, refresh, lastItem, aggregationId.getValue());
        // Each call adds its own source; loadStatus is set at the end of every emission, so a
        // LOADING emission marks the request as in flight and a later SUCCESS, EMPTY or ERROR
        // clears it.
        dataLiveData.addSource(liveData, res -> {
                    List<FeedsItem> data = res.data;
                    switch (res.status) {
                        case SUCCESS:
                            // An empty page outside "101" keeps the list as it is, and only
                            // load-more marks the end. On "101" an empty page goes through the
                            // merge below, so a refresh empties the list apart from the retained
                            // publishes.
                            if (data.isEmpty() && !"101".equals(channelId.getValue())) {
                                if (!refresh) {
                                    footerState.setValue(FooterState.TheEnd);
                                }
                                ArticleReporter.InstanceHolder.getInstance().flushExposures();
                            } else {
                                // Keeps articles published within the last 24 hours (86,400,000
                                // ms) whose status is not PASS. For example, one published two
                                // hours ago and still under review is kept, while one with a null
                                // publish time is dropped.
                                List<FeedsItem> listPublish = new ArrayList<>();
                                mList.forEach(feedsItem -> {
                                    if (feedsItem instanceof Article) {
                                        boolean expiresCover = ((Article) feedsItem).getPublishTime() == null
                                                || System.currentTimeMillis() - ((Article) feedsItem).getPublishTime() > 86400000;
                                        boolean passedReview = feedsItem.getPublishStatus() == PublishFeedModel.STATUS_PUBLISH_PASS;
                                        if (!expiresCover && !passedReview)
                                            listPublish.add(feedsItem);
                                    }
                                });
                                // A refresh replaces the list; load-more appends to it.
                                if (refresh) mList.clear();
                                data.forEach(feedsItem -> {
                                    FeedsItem exist = findExisting(feedsItem);
                                    // A duplicate's older entry is removed and the new copy is
                                    // appended at the end, so the server page order wins.
                                    if (exist != null) mList.remove(exist);
                                    if (feedsItem instanceof Article) {
                                        // The follow button shows only for articles by other
                                        // accounts that are not yet followed.
                                        boolean followUser = !NumberParser.equals(((Article) feedsItem).userId(), AccountSDKAPI.getAccountInfo().getUid())
                                                && !((Article) feedsItem).isFollowed();
                                        ((Article) feedsItem).setShowFollowState(followUser);
                                    }
                                    feedsItem.setChannelId(channelId.getValue());
                                    feedsItem.setScene(scene.getValue());
                                    feedsItem.setAggregationId(aggregationId.getValue());
                                    mList.add(feedsItem);
                                    footerState.postValue(FooterState.Normal);
                                });

                                // Retained publishes come back only if the server page lacks them.
                                // On load-more they are still in mList, so findExisting finds them
                                // and none are added twice.
                                listPublish.forEach(feedsItem -> {
                                    FeedsItem exist = findExisting(feedsItem);
                                    if (exist == null) {
                                        feedsItem.setChannelId(channelId.getValue());
                                        feedsItem.setScene(scene.getValue());
                                        feedsItem.setAggregationId(aggregationId.getValue());
                                        mList.add(feedsItem);
                                    }
                                });

                                if ("101".equals(channelId.getValue())) {
                                    // Sorts newest first. A null publish time counts as
                                    // Long.MAX_VALUE and goes to the top, so with times 5, null
                                    // and 9 the order is null, 9, 5. Pairs that are not both
                                    // articles compare equal.
                                    mList.sort((item, item2) -> {
                                        if (item instanceof Article && item2 instanceof Article) {
                                            long time1 = ((Article) item).getPublishTime() == null ? Long.MAX_VALUE : ((Article) item).getPublishTime();
                                            long time2 = ((Article) item2).getPublishTime() == null ? Long.MAX_VALUE : ((Article) item2).getPublishTime();
                                            return time1 != time2 ? time2 > time1 ? 1 : -1 : 0;
                                        }
                                        return 0;
                                    });
                                }
                                // Publishes and caches the merged list, then flushes pending
                                // exposure reports.
                                notifyList(refresh);
                                ArticleReporter.InstanceHolder.getInstance().flushExposures();
                            }
                            break;
                        // EMPTY and ERROR only change the footer; the list stays as it was.
                        case EMPTY:
                            footerState.setValue(FooterState.TheEnd);
                            break;
                        case ERROR:
                            footerState.setValue(FooterState.Error);
                            break;
                    }
                    loadStatus.setValue(res.status);
                }
        );
    }
}
