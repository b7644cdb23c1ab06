/*
 * Picks card factories for the staggered feed layout. Factories are created by reflection, one per
 * style type, and kept in an ordered list for getFactoryType and in a HashMap for buildFactory.
 * The first factory whose match accepts the item wins, and -1 means none did; buildFactory maps a
 * style type back to the same instance that matched.
 */
package com.uc.platform.home.feeds.ui.card;

import com.uc.platform.home.feeds.data.bean.FeedsItem;
import com.uc.platform.home.feeds.ui.card.base.AbstractCardFactory;
import com.uc.platform.home.feeds.ui.card.base.CardFactoryDispatcher;
import com.uc.platform.home.feeds.ui.card.factory.BannerCardFactory;
import com.uc.platform.home.feeds.ui.card.staggerfactory.FeedsStaggerImageArticleCardFactory;
import com.uc.platform.home.feeds.ui.card.staggerfactory.FeedsStaggerTextCardFactory;
import com.uc.platform.home.feeds.ui.card.staggerfactory.FeedsStaggerTopicFactory;
import com.uc.platform.home.feeds.ui.card.staggerfactory.FeedsStaggerVideoArticleCardFactory;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedsStaggerCardFactoryDispatcher extends CardFactoryDispatcher<FeedsItem> {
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
     * BannerCardFactory is registered under 14 here, as it is in FeedsCardFactoryDispatcher.
     */
    public static final int STYLE_TYPE_BANNER = 14;


    public FeedsStaggerCardFactoryDispatcher() {
        //视频文章
        registerFactory(FeedsStaggerVideoArticleCardFactory.class, 0);

        //banner
        registerFactory(BannerCardFactory.class, STYLE_TYPE_BANNER);

        //话题
        registerFactory(FeedsStaggerTopicFactory.class, 20);

        //图片
        registerFactory(FeedsStaggerImageArticleCardFactory.class, 6);
        // Three separate instances of one factory class are created, each holding its own style
        // type, so buildFactory can resolve 6, 3 and 18. getFactoryType returns the type of
        // whichever instance matches first, in the order 6, 3, 18.
        registerFactory(FeedsStaggerImageArticleCardFactory.class, 3);
        registerFactory(FeedsStaggerImageArticleCardFactory.class, 18);

        //文章
        registerFactory(FeedsStaggerTextCardFactory.class, 13);
    }

    private <T extends AbstractCardFactory> void registerFactory(Class<T> factoryClass, int styleType) {
        try {
            // A reflection failure is printed and skipped, leaving that style type absent, so
            // buildFactory returns null for it.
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
        // No factory accepted the item; buildFactory(-1) finds no entry and returns null.
        return -1;
    }

    @Override
    public AbstractCardFactory buildFactory(int styleType) {
        return factoryMap.get(styleType);
    }
}
