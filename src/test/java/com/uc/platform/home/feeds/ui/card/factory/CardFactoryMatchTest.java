/*
 * Builds Articles from JSON with Gson and asks card factories whether they match them, showing
 * which fields steer the choice: itemType, how many images there are, subItemType, the reprint
 * flag with or without a summary, and, for the stagger grid, images or a video. Each factory takes
 * its style type as its constructor argument.
 */
package com.uc.platform.home.feeds.ui.card.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.data.bean.Special;
import com.uc.platform.home.feeds.ui.card.staggerfactory.FeedsStaggerImageArticleCardFactory;
import com.uc.platform.home.feeds.ui.card.staggerfactory.FeedsStaggerVideoArticleCardFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Which card factory takes a feed item: the item type, the number of images, a forward with or
 * without a summary.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardFactoryMatchTest {

    /**
     * Gson fills the Article from JSON the way a server answer would, so any field left out of the
     * JSON keeps its default.
     */
    private static Article article(String json) {
        return new Gson().fromJson(json, Article.class);
    }

    private static String images(int count) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < count; i++) {
            sb.append(i == 0 ? "" : ",").append("{\"url\":\"http://img/").append(i).append("\",\"width\":300,\"height\":200}");
        }
        return sb.append("]").toString();
    }

    @Test
    public void aPlainTextArticleTakesTheTextCardOnly() {
        Article text = article("{\"itemType\":0,\"id\":\"a1\"}");
        assertTrue(new FeedsTextCardFactory(13).match(text));
        assertFalse(new FeedsImageCardFactory.FeedsTwoImageArticleCardVFactory(3).match(text));
        assertFalse(new FeedsImageCardFactory.FeedsFiveImageArticleCardVFactory(6).match(text));
        assertFalse(new FeedsVideoArticleCardFactory(0).match(text));
        // a banner special is no article card
        assertFalse(new FeedsTextCardFactory(13).match(new Special()));
        // The constructor argument comes back as the style type, 13 here.
        assertEquals(13, new FeedsTextCardFactory(13).getStyleType());
    }

    @Test
    public void theImageCountChoosesTheImageCard() {
        Article two = article("{\"itemType\":0,\"images\":" + images(2) + "}");
        Article three = article("{\"itemType\":0,\"images\":" + images(3) + "}");
        // Two images go only to the two-image card; three go to the five-image card and not to the
        // six-image one.
        assertTrue(new FeedsImageCardFactory.FeedsTwoImageArticleCardVFactory(3).match(two));
        assertFalse(new FeedsImageCardFactory.FeedsFiveImageArticleCardVFactory(6).match(two));
        assertTrue(new FeedsImageCardFactory.FeedsFiveImageArticleCardVFactory(6).match(three));
        assertFalse(new FeedsImageCardFactory.FeedsSixImageArticleCardVFactory(6).match(three));
        // images of another item type are no image card
        Article answer = article("{\"itemType\":57,\"images\":" + images(3) + "}");
        assertFalse(new FeedsImageCardFactory.FeedsFiveImageArticleCardVFactory(6).match(answer));
        // An item with itemType 57 and three images goes to the answer card.
        assertTrue(new FeedsAnswerCardFactory(17).match(answer));
    }

    @Test
    public void itemTypesAndForwardsChooseTheirCards() {
        assertTrue(new FeedsListCardFactory(15).match(article("{\"itemType\":56}")));
        // itemType 55 matches the YangMao card only together with subItemType 36; without it the
        // card refuses the item.
        assertTrue(new FeedsYangMaoCardFactory(19).match(article("{\"itemType\":55,\"subItemType\":36}")));
        assertFalse(new FeedsYangMaoCardFactory(19).match(article("{\"itemType\":55}")));
        Article forward = article("{\"itemType\":0,\"statusInfo\":{\"isReprint\":1}}");
        Article forwardWithSummary = article("{\"itemType\":0,\"statusInfo\":{\"isReprint\":1},\"summary\":\"shop\"}");
        // A reprint (isReprint 1) without a summary takes the forward card. Adding a summary moves
        // it to the shop card, and neither factory takes the other's case.
        assertTrue(new FeedsArticleForwardCardFactory(12).match(forward));
        assertFalse(new FeedsArticleShopCardFactory(11).match(forward));
        assertTrue(new FeedsArticleShopCardFactory(11).match(forwardWithSummary));
        assertFalse(new FeedsArticleForwardCardFactory(12).match(forwardWithSummary));
    }

    @Test
    public void theStaggerGridTakesImagesAndVideosByType() {
        Article withImages = article("{\"itemType\":0,\"images\":" + images(1) + "}");
        Article text = article("{\"itemType\":0}");
        assertTrue(new FeedsStaggerImageArticleCardFactory(1).match(withImages));
        assertFalse(new FeedsStaggerImageArticleCardFactory(1).match(text));
        // a video card needs the video type and a video
        assertFalse(new FeedsStaggerVideoArticleCardFactory(2).match(article("{\"itemType\":30}")));
        // An image article of itemType 0 has no video, so the stagger video card refuses it as
        // well.
        assertFalse(new FeedsStaggerVideoArticleCardFactory(2).match(withImages));
    }
}
