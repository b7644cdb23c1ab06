/*
 * A set of feed card factories for image articles, one static nested class per layout, that share
 * a bold font asset path. Every factory inflates its generated data binding without attaching it
 * to the parent, gives that binding the channel presenter once, and then on each bind pushes the
 * article and its list position into the layout's variables. childMatch accepts only
 * ITEM_TYPE_ARTICLE items and then tests the image count, or the shape of the first image. Several
 * predicates overlap, so childMatch alone does not pick a single factory for a given article.
 */
package com.uc.platform.home.feeds.ui.card.factory;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import com.uc.platform.framework.glide.screen.ScreenUtils;
import com.uc.platform.home.R;
import com.uc.platform.home.databinding.CardFourImageContentInfoBinding;
import com.uc.platform.home.databinding.CardOneImageContentInfoBinding;
import com.uc.platform.home.databinding.CardOneImageContentInfoVBinding;
import com.uc.platform.home.databinding.CardOneImageContentInfoHBinding;
import com.uc.platform.home.databinding.CardOneImageContentInfoSBinding;
import com.uc.platform.home.databinding.CardThreeImageContentInfoBinding;
import com.uc.platform.home.databinding.CardEightImageContentInfoBinding;
import com.uc.platform.home.databinding.CardFiveImageContentInfoBinding;
import com.uc.platform.home.databinding.CardNineImageContentInfoBinding;
import com.uc.platform.home.databinding.CardSevenImageContentInfoBinding;
import com.uc.platform.home.databinding.CardSixImageContentInfoBinding;
import com.uc.platform.home.databinding.CardTwoImageContentInfoBinding;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;
import com.uc.platform.home.feeds.ui.card.FeedsCardFactoryDispatcher;
import com.uc.platform.home.publisher.utils.DeviceUtils;

/**
 * 纯图集合
 */
@Keep
public class FeedsImageCardFactory {
    /**
     * Asset path of the bold font that the three-image and five-image factories load when they
     * create their bindings; the file must exist under the module's assets.
     */
    private static final String HATCH_BOLD_TTF_PATH = "fonts/HatchBoldTTF.ttf";

    /**
     * Single-image card that is accepted only when the first image is square. It uses the layout's
     * item and index variables and sets no sizes in code.
     */
    @Keep
    public static class FeedsOneImageArticleCardSFactory extends AbstractArticleCardFactory<CardOneImageContentInfoSBinding> {

        public FeedsOneImageArticleCardSFactory(Integer itemType) {
            super(itemType);
        }

        @Override
        public CardOneImageContentInfoSBinding createChildBinding(ViewGroup parent, FeedsChannelPresenter presenter) {
            CardOneImageContentInfoSBinding dataBinding = CardOneImageContentInfoSBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            dataBinding.setPresenter(presenter);
            return dataBinding;
        }

        @Override
        public void bindChild(CardOneImageContentInfoSBinding binding, Article article, int position) {
            binding.setItem(article);
            binding.setIndex(position);
        }

        @Override
        public boolean childMatch(Article data) {
            // The imageCount() > 0 test comes first, and && short-circuits, so imageSquare(0) is
            // never called on an article that has no images.
            return data.getItemType() == FeedsCardFactoryDispatcher.ITEM_TYPE_ARTICLE && data.imageCount() > 0 && data.imageSquare(0);
        }
    }

    /**
     * Single-image card for a first image that is horizontal; apart from the predicate and the
     * binding class, it is built the same way as the square variant.
     */
    @Keep
    public static class FeedsOneImageArticleCardHFactory extends AbstractArticleCardFactory<CardOneImageContentInfoHBinding> {

        public FeedsOneImageArticleCardHFactory(Integer itemType) {
            super(itemType);
        }

        @Override
        public CardOneImageContentInfoHBinding createChildBinding(ViewGroup parent, FeedsChannelPresenter presenter) {
            CardOneImageContentInfoHBinding dataBinding = CardOneImageContentInfoHBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            dataBinding.setPresenter(presenter);
            return dataBinding;
        }

        @Override
        public void bindChild(CardOneImageContentInfoHBinding binding, Article article, int position) {
            binding.setItem(article);
            binding.setIndex(position);
        }

        @Override
        public boolean childMatch(Article data) {
            // Accepts exactly the articles that the vertical variant rejects, since that variant
            // tests !imageHorizontal(0) behind the same two conditions.
            return data.getItemType() == FeedsCardFactoryDispatcher.ITEM_TYPE_ARTICLE && data.imageCount() > 0 && data.imageHorizontal(0);
        }
    }

    /**
     * Single-image card for any first image that is not horizontal. Its predicate is the logical
     * complement of the horizontal variant's within articles that have at least one image.
     */
    @Keep
    public static class FeedsOneImageArticleCardVFactory extends AbstractArticleCardFactory<CardOneImageContentInfoVBinding> {

        public FeedsOneImageArticleCardVFactory(Integer itemType) {
            super(itemType);
        }

        @Override
        public CardOneImageContentInfoVBinding createChildBinding(ViewGroup parent, FeedsChannelPresenter presenter) {
            CardOneImageContentInfoVBinding dataBinding = CardOneImageContentInfoVBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            dataBinding.setPresenter(presenter);
            return dataBinding;
        }

        @Override
        public void bindChild(CardOneImageContentInfoVBinding binding, Article article, int position) {
            binding.setItem(article);
            binding.setIndex(position);
        }

        @Override
        public boolean childMatch(Article data) {
            // A square first image can pass this test and the square variant's test together, so
            // both factories may accept the same article.
            return data.getItemType() == FeedsCardFactoryDispatcher.ITEM_TYPE_ARTICLE && data.imageCount() > 0 && !data.imageHorizontal(0);
        }
    }

    /**
     * General single-image card: it accepts any article with at least one image, so it overlaps
     * all three shaped variants. It binds through the layout's article and position variables, not
     * item and index, and sizes its image view in code.
     */
    @Keep
    public static class FeedsOneImageArticleCardFactory extends AbstractArticleCardFactory<CardOneImageContentInfoBinding> {

        public FeedsOneImageArticleCardFactory(Integer itemType) {
            super(itemType);
        }

        @Override
        public CardOneImageContentInfoBinding createChildBinding(ViewGroup parent, FeedsChannelPresenter presenter) {
            CardOneImageContentInfoBinding dataBinding =
                    CardOneImageContentInfoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            dataBinding.setPresenter(presenter);
            return dataBinding;
        }

        @Override
        public void bindChild(CardOneImageContentInfoBinding binding, Article article, int position) {
            binding.setArticle(article);
            binding.setPosition(position);
            // half of the screen width minus margins; height keeps the image's aspect ratio
            float width = (DeviceUtils.getWidth() - ScreenUtils.dpToPxInt(binding.getRoot().getContext(), 10 * 4)) * 0.5f;
            // Keeps the first image's aspect ratio. For example, a 1080px screen with 40dp equal
            // to 120px gives a width of (1080 - 120) * 0.5 = 480; an 800x600 image then gives a
            // height of 600 * 480 / 800 = 360.
            float height = article.imageHeight(0) * width / article.imageWidth(0);
            // The casts truncate toward zero, so a computed 337.5 becomes 337 px. The params
            // object is changed in place, not replaced.
            binding.image.getLayoutParams().width = (int) width;
            binding.image.getLayoutParams().height = (int) height;
        }

        @Override
        public boolean childMatch(Article data) {
            return data.getItemType() == FeedsCardFactoryDispatcher.ITEM_TYPE_ARTICLE && data.imageCount() > 0;
        }
    }

    /**
     * Three-image card; at creation it also wires the group that collects the "more" views and
     * applies the bold font to the count text.
     */
    @Keep
    public static class FeedsThreeImageArticleCardVFactory extends AbstractArticleCardFactory<CardThreeImageContentInfoBinding> {

        public FeedsThreeImageArticleCardVFactory(Integer itemType) {
            super(itemType);
        }

        @Override
        public CardThreeImageContentInfoBinding createChildBinding(ViewGroup parent, FeedsChannelPresenter presenter) {
            CardThreeImageContentInfoBinding dataBinding = CardThreeImageContentInfoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            dataBinding.setPresenter(presenter);
            // Registers the three "more" views with the group by resource id, so the group refers
            // to exactly these views; any id added to or removed from the layout must change here
            // too.
            dataBinding.moreGroup.setReferencedIds(
                    new int[]{
                            R.id.iv_card_three_image_content_info_more_container,
                            R.id.iv_card_three_image_content_info_more,
                            R.id.tv_card_three_image_content_info_more});
            // The font is read from assets each time a binding is created, not once per factory.
            Typeface typeface = Typeface.createFromAsset(dataBinding.getRoot().getContext().getAssets(),
                    HATCH_BOLD_TTF_PATH);
            // If no typeface is returned, the count text keeps the typeface set by the layout.
            if (typeface != null) {
                dataBinding.moreCountText.setTypeface(typeface);
            }
            return dataBinding;
        }

        @Override
        public void bindChild(CardThreeImageContentInfoBinding binding, Article article, int position) {
            binding.setItem(article);
            binding.setIndex(position);
        }

        @Override
        public boolean childMatch(Article data) {
            // This predicate is the same as the five-image factory's, so any article that passes
            // one passes the other.
            return data.getItemType() == FeedsCardFactoryDispatcher.ITEM_TYPE_ARTICLE && data.imageCount() >= 3;
        }
    }

    /**
     * Four-image card; its only difference from a plain inflate-and-bind is the layout, and it
     * accepts articles with four or more images.
     */
    @Keep
    public static class FeedsFourImageArticleCardVFactory extends AbstractArticleCardFactory<CardFourImageContentInfoBinding> {

        public FeedsFourImageArticleCardVFactory(Integer itemType) {
            super(itemType);
        }

        @Override
        public CardFourImageContentInfoBinding createChildBinding(ViewGroup parent, FeedsChannelPresenter presenter) {
            CardFourImageContentInfoBinding dataBinding = CardFourImageContentInfoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            dataBinding.setPresenter(presenter);
            return dataBinding;
        }

        @Override
        public void bindChild(CardFourImageContentInfoBinding binding, Article article, int position) {
            binding.setItem(article);
            binding.setIndex(position);
        }

        @Override
        public boolean childMatch(Article data) {
            // A threshold, not an exact count: articles with more than four images still match.
            return data.getItemType() == FeedsCardFactoryDispatcher.ITEM_TYPE_ARTICLE && data.imageCount() >= 4;
        }
    }

    /**
     * Accepts three or more images, not five, and at creation it sets the group's referenced ids
     * and loads the bold font for the title view. It binds through the article and position
     * variables.
     */
    @Keep
    public static class FeedsFiveImageArticleCardVFactory extends AbstractArticleCardFactory<CardFiveImageContentInfoBinding> {

        public FeedsFiveImageArticleCardVFactory(Integer itemType) {
            super(itemType);
        }

        @Override
        public CardFiveImageContentInfoBinding createChildBinding(ViewGroup parent, FeedsChannelPresenter presenter) {
            CardFiveImageContentInfoBinding dataBinding = CardFiveImageContentInfoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            dataBinding.setPresenter(presenter);
            // Same wiring as the three-image card, but for this layout's own "more" view ids.
            dataBinding.imageGroup.setReferencedIds(new int[]{
                    R.id.iv_card_five_image_content_info_more_container,
                    R.id.iv_card_five_image_content_info_more,
                    R.id.tv_card_five_image_content_info_more
            });
            Typeface typeface = Typeface.createFromAsset(dataBinding.getRoot().getContext().getAssets(),
                    HATCH_BOLD_TTF_PATH);
            // When no typeface comes back, the title keeps its layout typeface.
            if (typeface != null) {
                dataBinding.titleView.setTypeface(typeface);
            }
            return dataBinding;
        }

        @Override
        public void bindChild(CardFiveImageContentInfoBinding binding, Article article, int position) {
            binding.setArticle(article);
            binding.setPosition(position);
        }

        @Override
        public boolean childMatch(Article data) {
            return data.getItemType() == FeedsCardFactoryDispatcher.ITEM_TYPE_ARTICLE && data.imageCount() >= 3;
        }
    }

    /**
     * Six-image card, bound through the article and index variables; the setter names must match
     * the variables declared in its layout.
     */
    @Keep
    public static class FeedsSixImageArticleCardVFactory extends AbstractArticleCardFactory<CardSixImageContentInfoBinding> {

        public FeedsSixImageArticleCardVFactory(Integer itemType) {
            super(itemType);
        }

        @Override
        public CardSixImageContentInfoBinding createChildBinding(ViewGroup parent, FeedsChannelPresenter presenter) {
            CardSixImageContentInfoBinding dataBinding = CardSixImageContentInfoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            dataBinding.setPresenter(presenter);
            return dataBinding;
        }

        @Override
        public void bindChild(CardSixImageContentInfoBinding binding, Article article, int position) {
            binding.setArticle(article);
            binding.setIndex(position);
        }

        @Override
        public boolean childMatch(Article data) {
            // Requires at least six images, so every article it accepts also passes the two-,
            // three-, four- and five-image predicates.
            return data.getItemType() == FeedsCardFactoryDispatcher.ITEM_TYPE_ARTICLE && data.imageCount() >= 6;
        }
    }

    /**
     * Seven-image card, bound through article and index, accepting seven or more images.
     */
    @Keep
    public static class FeedsSevenImageArticleCardVFactory extends AbstractArticleCardFactory<CardSevenImageContentInfoBinding> {

        public FeedsSevenImageArticleCardVFactory(Integer itemType) {
            super(itemType);
        }

        @Override
        public CardSevenImageContentInfoBinding createChildBinding(ViewGroup parent, FeedsChannelPresenter presenter) {
            CardSevenImageContentInfoBinding dataBinding = CardSevenImageContentInfoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            dataBinding.setPresenter(presenter);
            return dataBinding;
        }

        @Override
        public void bindChild(CardSevenImageContentInfoBinding binding, Article article, int position) {
            binding.setArticle(article);
            binding.setIndex(position);
        }

        @Override
        public boolean childMatch(Article data) {
            return data.getItemType() == FeedsCardFactoryDispatcher.ITEM_TYPE_ARTICLE && data.imageCount() >= 7;
        }
    }

    /**
     * Eight-image card, bound through article and position, accepting eight or more images.
     */
    @Keep
    public static class FeedsEightImageArticleCardVFactory extends AbstractArticleCardFactory<CardEightImageContentInfoBinding> {

        public FeedsEightImageArticleCardVFactory(Integer itemType) {
            super(itemType);
        }

        @Override
        public CardEightImageContentInfoBinding createChildBinding(ViewGroup parent, FeedsChannelPresenter presenter) {
            CardEightImageContentInfoBinding dataBinding = CardEightImageContentInfoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            dataBinding.setPresenter(presenter);
            return dataBinding;
        }

        @Override
        public void bindChild(CardEightImageContentInfoBinding binding, Article article, int position) {
            binding.setArticle(article);
            binding.setPosition(position);
        }

        @Override
        public boolean childMatch(Article data) {
            return data.getItemType() == FeedsCardFactoryDispatcher.ITEM_TYPE_ARTICLE && data.imageCount() >= 8;
        }
    }

    /**
     * Nine-image card, bound through article and position. It has the highest threshold, so any
     * article it accepts passes every other multi-image predicate in this file.
     */
    @Keep
    public static class FeedsNineImageArticleCardVFactory extends AbstractArticleCardFactory<CardNineImageContentInfoBinding> {

        public FeedsNineImageArticleCardVFactory(Integer itemType) {
            super(itemType);
        }

        @Override
        public CardNineImageContentInfoBinding createChildBinding(ViewGroup parent, FeedsChannelPresenter presenter) {
            CardNineImageContentInfoBinding dataBinding = CardNineImageContentInfoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            dataBinding.setPresenter(presenter);
            return dataBinding;
        }

        @Override
        public void bindChild(CardNineImageContentInfoBinding binding, Article article, int position) {
            binding.setArticle(article);
            binding.setPosition(position);
        }

        @Override
        public boolean childMatch(Article data) {
            return data.getItemType() == FeedsCardFactoryDispatcher.ITEM_TYPE_ARTICLE && data.imageCount() >= 9;
        }
    }

    /**
     * Two-image card; its binding comes from inflate, as the other cards' do.
     */
    @Keep
    public static class FeedsTwoImageArticleCardVFactory extends AbstractArticleCardFactory<CardTwoImageContentInfoBinding> {

        /**
         * The item type passes straight to the shared base constructor, as in every factory in
         * this file.
         */
        public FeedsTwoImageArticleCardVFactory(Integer itemType) {
            super(itemType);
        }

        @Override
        public CardTwoImageContentInfoBinding createChildBinding(ViewGroup parent, FeedsChannelPresenter presenter) {
            CardTwoImageContentInfoBinding dataBinding =
                    CardTwoImageContentInfoBinding.inflate(LayoutInflater.from(parent.getContext()), parent,
                            false);
            dataBinding.setPresenter(presenter);
            return dataBinding;
        }

        @Override
        public void bindChild(CardTwoImageContentInfoBinding binding, Article article, int position) {
            binding.setArticle(article);
            binding.setIndex(position);
        }

        @Override
        public boolean childMatch(Article data) {
            // Accepts two or more images, so every article the larger multi-image cards accept
            // also passes this test.
            return data.getItemType() == FeedsCardFactoryDispatcher.ITEM_TYPE_ARTICLE && data.imageCount() >= 2;
        }
    }
}
