/*
 * Chooses a card factory for each item in the main feed. The constructor uses reflection to create
 * one factory per style type and stores it both in a HashMap keyed by that type and in an ordered
 * list. getFactoryType walks the list in registration order and returns the style type of the
 * first factory whose match accepts the item, or -1 if none does. buildFactory later turns that
 * type back into the same factory instance through the map.
 */
package com.uc.platform.home.feeds.ui.card;

import com.uc.platform.home.feeds.data.bean.FeedsItem;
import com.uc.platform.home.feeds.ui.card.base.AbstractCardFactory;
import com.uc.platform.home.feeds.ui.card.base.CardFactoryDispatcher;
import com.uc.platform.home.feeds.ui.card.factory.BannerCardFactory;
import com.uc.platform.home.feeds.ui.card.factory.FeedsAnswerCardFactory;
import com.uc.platform.home.feeds.ui.card.factory.FeedsArticleForwardCardFactory;
import com.uc.platform.home.feeds.ui.card.factory.FeedsArticleShopCardFactory;
import com.uc.platform.home.feeds.ui.card.factory.FeedsImageCardFactory;
import com.uc.platform.home.feeds.ui.card.factory.FeedsListCardFactory;
import com.uc.platform.home.feeds.ui.card.factory.FeedsTextCardFactory;
import com.uc.platform.home.feeds.ui.card.factory.FeedsVideoArticleCardFactory;
import com.uc.platform.home.feeds.ui.card.factory.FeedsYangMaoCardFactory;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 *     desc   : dispatcher
 * </pre>
 */
public class FeedsCardFactoryDispatcher extends CardFactoryDispatcher<FeedsItem> {
    Map<Integer, AbstractCardFactory> factoryMap = new HashMap<>();
    List<AbstractCardFactory> factories = new ArrayList<>();

    //各种类型的种类
    public static final int ITEM_TYPE_ARTICLE = 0;
    public static final int ITEM_TYPE_VIDEO = 30;
    public static final int SUB_ITEM_TYPE_QUESTION = 31;
    public static final int SUB_ITEM_TYPE_ANSWER = 32;
    public static final int SUB_ITEM_TYPE_YANG_MAO = 36;
    public static final int ITEM_TYPE_SHOP = 53;
    public static final int ITEM_TYPE_TOPIC1 = 54;
    public static final int ITEM_TYPE_TOPIC2 = 55;
    public static final int ITEM_TYPE_CHECKLIST = 56;
    public static final int ITEM_TYPE_ANSWER = 57;

    /**
     * Registration order sets matching priority, so the video article factory is tried first and
     * the text card factory last. Each style type must appear only once, because a repeated type
     * would overwrite the map entry while the list keeps both instances.
     */
    public FeedsCardFactoryDispatcher() {
        //视频文章
        registerFactory(FeedsVideoArticleCardFactory.class, 0);

        //banner
        registerFactory(BannerCardFactory.class, 14);

        //列表
        registerFactory(FeedsListCardFactory.class, 15);

        //回答
        registerFactory(FeedsAnswerCardFactory.class, 17);

        //羊毛
        registerFactory(FeedsYangMaoCardFactory.class, 19);

        //转发
        registerFactory(FeedsArticleForwardCardFactory.class, 12);

        //橱窗
        registerFactory(FeedsArticleShopCardFactory.class, 11);

        //图片
        registerFactory(FeedsImageCardFactory.FeedsFiveImageArticleCardVFactory.class, 6);
        registerFactory(FeedsImageCardFactory.FeedsTwoImageArticleCardVFactory.class, 3);
        registerFactory(FeedsImageCardFactory.FeedsOneImageArticleCardFactory.class, 18);

        //文章
        registerFactory(FeedsTextCardFactory.class, 13);
    }

    private <T extends AbstractCardFactory> void registerFactory(Class<T> factoryClass, int styleType) {
        try {
            // Requires a public constructor taking Integer. A failure is only printed, which
            // leaves that style type out of both collections, so buildFactory returns null for it.
            AbstractCardFactory factory = factoryClass.getConstructor(Integer.class).newInstance(styleType);
            factoryMap.put(styleType, factory);
            factories.add(factory);
        } catch (NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getFactoryType(FeedsItem item) {
        for (AbstractCardFactory factory : factories) {
            if (factory.match(item)) {
                return factory.getStyleType();
            }
        }
        // -1 means no factory matched; it is never registered, so buildFactory(-1) returns null.
        return -1;
    }

    @Override
    public AbstractCardFactory buildFactory(int styleType) {
        return factoryMap.get(styleType);
    }
}
