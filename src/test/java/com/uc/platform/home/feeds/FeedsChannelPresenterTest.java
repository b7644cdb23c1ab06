/*
 * Drives FeedsChannelPresenter through proxies instead of real UI. A FragmentEnvironment proxy
 * records every navigate call's route and Bundle. A view proxy implementing FeedsChannelView and
 * TypedView answers with the application, that environment, a page info or false, and returns null
 * for anything else. setUp points the app context, TestPlatform and the feed server's base URL at
 * this test before attaching a new presenter, so each test starts with empty navigation lists.
 * Tests call onItemClick with hand-built Articles and read the recorded navigations, or split a
 * list with FeedsItemList.
 */
package com.uc.platform.home.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.uapp.chihuo.server.FeedApi;
import com.uc.base.usertrack.viewtracker.pageview.UtStatPageInfo;
import com.uc.platform.app.base.service_imp.BizConfigService;
import com.uc.platform.framework.base.FragmentEnvironment;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.framework.mvp.TypedView;
import com.uc.platform.home.event.bus.EventCenter;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.data.bean.FeedsItem;
import com.uc.platform.home.feeds.data.bean.Special;
import com.uc.platform.home.feeds.presenter.FeedsChannelContract;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;
import com.uc.platform.home.stat.ArticleEvent;
import com.uc.sdk.cms.TestPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The feed channel's presenter: a tapped card opens the detail page its item type names, only for
 * approved (4) or in-review (3) posts; the feed cache splits a mixed list by type and restores its
 * order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedsChannelPresenterTest {

    /** What the presenter asked the page host for: "navigate route {params}". */
    private final List<String> navigations = new ArrayList<>();
    /**
     * Kept in step with navigations: entry i is the Bundle passed to navigation i.
     */
    private final List<Bundle> navigationParams = new ArrayList<>();
    private FeedsChannelPresenter presenter;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().mApplication = app;
        AppContext.getInstance().mContext = app;
        TestPlatform.start(app);
        FeedApi.install();
        System.setProperty(BizConfigService.BASE_URL, FeedApi.baseUrl());
        // A dynamic proxy lets the test implement navigate alone; every other method returns null.
        FragmentEnvironment environment = (FragmentEnvironment) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{FragmentEnvironment.class}, (proxy, method, args) -> {
                    if (method.getName().equals("navigate")) {
                        navigations.add((String) args[0]);
                        navigationParams.add((Bundle) args[1]);
                    }
                    return null;
                });
        Object view = Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{FeedsChannelContract.FeedsChannelView.class, TypedView.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getContext":
                            return app;
                        case "getEnvironment":
                            return environment;
                        case "getUtStatPageInfo":
                            return new UtStatPageInfo().setPageName("page_foodie_home");
                        // These answer false explicitly, because a proxy returning null from a
                        // method declared as primitive boolean throws NullPointerException.
                        case "isArticleRead":
                        case "canShowVideoTransition":
                            return false;
                        default:
                            return null;
                    }
                });
        presenter = new FeedsChannelPresenter();
        presenter.attach((TypedView) view, null);
    }

    /**
     * Builds a minimal Article. Its itemType chooses the detail route, and its publishStatus
     * decides whether a tap opens anything at all.
     */
    private static Article article(String id, int itemType, int publishStatus) {
        Article article = new Article();
        article.setId(id);
        article.setItemType(itemType);
        article.setPublishStatus(publishStatus);
        return article;
    }

    @Test
    public void aTappedCardOpensTheDetailPageOfItsType() {
        // events left queued by earlier clicks are handed out first
        EventCenter.getInstance().flush();
        List<Object> events = new ArrayList<>();
        EventCenter.Listener listener = events::add;
        EventCenter.getInstance().register(listener);
        try {
            // Item types 30, 56, 57 and 0 open the video, list, FAQ and image detail routes, in
            // that order.
            presenter.onItemClick(article("v1", 30, 4), 0);
            presenter.onItemClick(article("l1", 56, 4), 1);
            presenter.onItemClick(article("f1", 57, 4), 2);
            presenter.onItemClick(article("i1", 0, 4), 3);
            // Flushing inside the try delivers the queued ArticleEvents while the listener is
            // still registered.
            EventCenter.getInstance().flush();
        } finally {
            EventCenter.getInstance().unregister(listener);
        }
        assertEquals(Arrays.asList("/newsflow/VideoArticle", "/newsflow/ListArticle", "/newsflow/FaqArticle",
                "/newsflow/ImageArticle"), navigations);
        Bundle first = navigationParams.get(0);
        assertEquals("v1", first.getString("articleId"));
        // An approved post (status 4) is sent with unapprove "0". type and entry are "0" and
        // "home" for these clicks.
        assertEquals("0", first.getString("unapprove"));
        assertEquals("0", first.getString("type"));
        assertEquals("home", first.getString("entry"));
        // each opened detail is announced once, as position -1
        assertEquals(4, events.size());
        assertEquals(-1, ((ArticleEvent) events.get(0)).position);
        assertEquals("v1", ((ArticleEvent) events.get(0)).article.getId());
    }

    @Test
    public void onlyApprovedOrInReviewPostsOpenAndAReviewedOneIsMarkedUnapproved() {
        // Status 0 and status 2 are both ignored without navigating.
        presenter.onItemClick(article("draft", 0, 0), 0);
        presenter.onItemClick(article("gone", 0, 2), 1);
        assertTrue(navigations.isEmpty());
        presenter.onItemClick(article("review", 0, 3), 2);
        assertEquals(Arrays.asList("/newsflow/ImageArticle"), navigations);
        assertEquals("review", navigationParams.get(0).getString("articleId"));
        assertEquals("1", navigationParams.get(0).getString("unapprove"));
    }

    @Test
    public void aCardWithoutIdOpensByItsOutId() {
        Article article = article(null, 0, 4);
        article.setOutId("out7");
        // With no id, the presenter falls back to outId. With neither, the click does nothing, so
        // only one navigation is recorded.
        presenter.onItemClick(article, 0);
        assertEquals("out7", navigationParams.get(0).getString("articleId"));
        presenter.onItemClick(article(null, 0, 4), 1);
        assertEquals(1, navigations.size());
    }

    @Test
    public void theCachedListIsSplitByTypeAndComesBackInItsOrder() {
        Article a = article("a", 0, 4);
        Special s = new Special();
        Article b = article("b", 30, 4);
        List<FeedsItem> mixed = Arrays.asList(a, s, b);
        // distribute splits the mixed list by item class and records each item's original position
        // (0, 1, 2) in sortedIndex; getSortedItems returns the items in that order.
        FeedsChannelPresenter.FeedsItemList split = new FeedsChannelPresenter.FeedsItemList().distribute(mixed);
        assertEquals(Arrays.<FeedsItem>asList(a, s, b), split.getSortedItems());
        assertEquals(0, a.sortedIndex);
        assertEquals(1, s.sortedIndex);
        assertEquals(2, b.sortedIndex);
    }
}
