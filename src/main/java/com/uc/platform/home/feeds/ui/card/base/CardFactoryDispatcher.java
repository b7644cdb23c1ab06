/*
 * Maps feed items to card factories: a subclass supplies an integer type for each item and builds
 * the factory for a type. Each type's factory is built at most once and then reused from a map.
 */
package com.uc.platform.home.feeds.ui.card.base;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 卡片工厂分配器
 *
 * @param <T> FeedsItem 数据类
 */
public abstract class CardFactoryDispatcher<T> implements Serializable {

    private Map<Integer, AbstractCardFactory> factoryCache = new HashMap<>();

    public AbstractCardFactory getFactoryByData(T itemData) {
        return getFactoryByType(getFactoryType(itemData));
    }

    public AbstractCardFactory getFactoryByType(int cardType) {
        // containsKey is checked rather than testing for null, so a null from buildFactory is
        // cached too and is not rebuilt.
        if (factoryCache.containsKey(cardType)) {
            return factoryCache.get(cardType);
        } else {
            AbstractCardFactory cardFactory = buildFactory(cardType);
            factoryCache.put(cardType, cardFactory);
            return cardFactory;
        }
    }

    public abstract AbstractCardFactory buildFactory(int cardType);

    public abstract int getFactoryType(T itemData);
}
