/*
 * Matches items with one TopicCardFactory built for style 16 and hands back that same instance
 * when a factory for style 16 is asked for.
 */
package com.uc.platform.home.topic.ui;

import com.uc.platform.home.feeds.data.bean.FeedsItem;
import com.uc.platform.home.feeds.ui.card.base.AbstractCardFactory;
import com.uc.platform.home.feeds.ui.card.base.CardFactoryDispatcher;
import com.uc.platform.home.feeds.ui.card.factory.TopicCardFactory;

/**
 * Card dispatcher of the topic square: every article of the square is a topic card.
 */
public class TopicSquareCardFactoryDispatcher extends CardFactoryDispatcher<FeedsItem> {

    public static final int STYLE_TYPE_TOPIC = 16;

    private final TopicCardFactory topicCardFactory = new TopicCardFactory(STYLE_TYPE_TOPIC);

    @Override
    public int getFactoryType(FeedsItem item) {
        // Items the factory rejects get -1, and buildFactory returns null for any style but 16, so
        // this dispatcher has no factory for them.
        return topicCardFactory.match(item) ? STYLE_TYPE_TOPIC : -1;
    }

    @Override
    public AbstractCardFactory buildFactory(int styleType) {
        return styleType == STYLE_TYPE_TOPIC ? topicCardFactory : null;
    }
}
