/*
 * Groups ten card factories for articles of item type 0. They differ only in which image test they
 * apply and which generated binding they inflate. Each factory's childMatch decides whether an
 * article fits. Its createChildBinding inflates the binding into the parent and hands it the
 * channel presenter. Its bindChild hands that binding the article and then the position. The
 * multi-image factories require at least two to nine images, and the two one-image factories split
 * articles that have any images by whether the first image is horizontal.
 */
package com.uc.platform.home.feeds.ui.card;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import com.uc.platform.home.d.aa;
import com.uc.platform.home.d.ae;
import com.uc.platform.home.d.ag;
import com.uc.platform.home.d.ai;
import com.uc.platform.home.d.ak;
import com.uc.platform.home.d.am;
import com.uc.platform.home.d.ao;
import com.uc.platform.home.d.as;
import com.uc.platform.home.d.w;
import com.uc.platform.home.d.y;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.presenter.FeedsChannelPresenter;

@Keep
class FeedsImageCardFactory {

    @Keep
    public static class FeedsTwoImageArticleCardVFactory extends AbstractArticleCardFactory<as> {

        /**
         * The item type goes straight to the base factory; the match test below never reads it and
         * instead compares the article's own item type with 0.
         */
        public FeedsTwoImageArticleCardVFactory(Integer itemType) {
            super(itemType);
        }

        @Override
        public boolean childMatch(Article feedsData) {
            // Matches any item-type-0 article with two or more images, so it also accepts every
            // article the three- to nine-image factories accept. For example, with 5 images the
            // two-, three-, four- and five-image tests all pass, and these tests alone do not
            // choose among them.
            return feedsData.getItemType() == 0 && feedsData.imageCount() >= 2;
        }

        @Override
        public as createChildBinding(ViewGroup parent, FeedsChannelPresenter presenter) {
            as viewDataBinding = as.p(LayoutInflater.from(parent.getContext()), parent);
            // The presenter is attached once, when the binding is created, not on each bind, so it
            // stays the same for every article later bound to it.
            viewDataBinding.a(presenter);
            return viewDataBinding;
        }

        @Override
        public void bindChild(as binding, Article feedsData, int position) {
            // The article is handed over before the position, and both are set again on every
            // bind.
            binding.d(feedsData);
            binding.e(position);
        }
    }

    @Keep
    public static class FeedsThreeImageArticleCardVFactory extends AbstractArticleCardFactory<ao> {

        public FeedsThreeImageArticleCardVFactory(Integer itemType) {
            super(itemType);
        }

        @Override
        public boolean childMatch(Article feedsData) {
            // An article with exactly two images fails here but passes the two-image test.
            return feedsData.getItemType() == 0 && feedsData.imageCount() >= 3;
        }

        @Override
        public ao createChildBinding(ViewGroup parent, FeedsChannelPresenter presenter) {
            ao viewDataBinding = ao.o(LayoutInflater.from(parent.getContext()), parent);
            viewDataBinding.a(presenter);
            return viewDataBinding;

        }

        @Override
        public void bindChild(ao viewDataBinding, Article feedsData, int position) {
            viewDataBinding.d(feedsData);
            viewDataBinding.e(position);
        }
    }

    @Keep
    public static class FeedsFourImageArticleCardVFactory extends AbstractArticleCardFactory<aa> {

        public FeedsFourImageArticleCardVFactory(Integer itemType) {
            super(itemType);
        }

        @Override
        public boolean childMatch(Article feedsData) {
            return feedsData.getItemType() == 0 && feedsData.imageCount() >= 4;
        }

        @Override
        public aa createChildBinding(ViewGroup parent, FeedsChannelPresenter presenter) {
            aa viewDataBinding = aa.i(LayoutInflater.from(parent.getContext()), parent);
            viewDataBinding.a(presenter);
            return viewDataBinding;
        }

        @Override
        public void bindChild(aa viewDataBinding, Article feedsData, int position) {
            viewDataBinding.d(feedsData);
            viewDataBinding.e(position);
        }
    }

    @Keep
    public static class FeedsFiveImageArticleCardVFactory extends AbstractArticleCardFactory<y> {

        public FeedsFiveImageArticleCardVFactory(Integer itemType) {
            super(itemType);
        }

        @Override
        public boolean childMatch(Article feedsData) {
            return feedsData.getItemType() == 0 && feedsData.imageCount() >= 5;
        }

        @Override
        public y createChildBinding(ViewGroup parent, FeedsChannelPresenter presenter) {
            y viewDataBinding = y.h(LayoutInflater.from(parent.getContext()), parent);
            viewDataBinding.a(presenter);
            return viewDataBinding;
        }

        @Override
        public void bindChild(y viewDataBinding, Article feedsData, int position) {
            viewDataBinding.d(feedsData);
            viewDataBinding.e(position);
        }
    }

    @Keep
    public static class FeedsSixImageArticleCardVFactory extends AbstractArticleCardFactory<am> {

        public FeedsSixImageArticleCardVFactory(Integer itemType) {
            super(itemType);
        }

        @Override
        public boolean childMatch(Article feedsData) {
            return feedsData.getItemType() == 0 && feedsData.imageCount() >= 6;
        }

        @Override
        public am createChildBinding(ViewGroup parent, FeedsChannelPresenter presenter) {
            am viewDataBinding = am.n(LayoutInflater.from(parent.getContext()), parent);
            viewDataBinding.a(presenter);
            return viewDataBinding;
        }

        @Override
        public void bindChild(am viewDataBinding, Article feedsData, int position) {
            viewDataBinding.d(feedsData);
            viewDataBinding.e(position);
        }

    }


    @Keep
    public static class FeedsSevenImageArticleCardVFactory extends AbstractArticleCardFactory<ak> {

        public FeedsSevenImageArticleCardVFactory(Integer itemType) {
            super(itemType);
        }

        @Override
        public boolean childMatch(Article feedsData) {
            return feedsData.getItemType() == 0 && feedsData.imageCount() >= 7;
        }

        @Override
        public ak createChildBinding(ViewGroup parent, FeedsChannelPresenter presenter) {
            ak viewDataBinding = ak.m(LayoutInflater.from(parent.getContext()), parent);
            viewDataBinding.a(presenter);
            return viewDataBinding;
        }

        @Override
        public void bindChild(ak viewDataBinding, Article feedsData, int position) {
            viewDataBinding.d(feedsData);
            viewDataBinding.e(position);
        }

    }

    @Keep
    public static class FeedsEightImageArticleCardVFactory extends AbstractArticleCardFactory<w> {

        public FeedsEightImageArticleCardVFactory(Integer itemType) {
            super(itemType);
        }

        @Override
        public boolean childMatch(Article feedsData) {
            // An article with exactly seven images passes the seven-image test and fails this one.
            return feedsData.getItemType() == 0 && feedsData.imageCount() >= 8;
        }

        @Override
        public w createChildBinding(ViewGroup parent, FeedsChannelPresenter presenter) {
            w viewDataBinding = w.g(LayoutInflater.from(parent.getContext()), parent);
            viewDataBinding.a(presenter);
            return viewDataBinding;
        }

        @Override
        public void bindChild(w viewDataBinding, Article feedsData, int position) {
            viewDataBinding.d(feedsData);
            viewDataBinding.e(position);
        }


    }

    @Keep
    public static class FeedsNineImageArticleCardVFactory extends AbstractArticleCardFactory<ae> {

        public FeedsNineImageArticleCardVFactory(Integer itemType) {
            super(itemType);
        }

        @Override
        public boolean childMatch(Article feedsData) {
            // Highest threshold, but still "at least": an article with 12 images passes here and
            // in every lower image-count test.
            return feedsData.getItemType() == 0 && feedsData.imageCount() >= 9;
        }

        @Override
        public ae createChildBinding(ViewGroup parent, FeedsChannelPresenter presenter) {
            ae viewDataBinding = ae.j(LayoutInflater.from(parent.getContext()), parent);
            viewDataBinding.a(presenter);
            return viewDataBinding;
        }

        @Override
        public void bindChild(ae viewDataBinding, Article feedsData, int position) {
            viewDataBinding.d(feedsData);
            viewDataBinding.e(position);
        }

    }


    @Keep
    public static class FeedsOneImageArticleCardVFactory extends AbstractArticleCardFactory<ai> {

        public FeedsOneImageArticleCardVFactory(Integer itemType) {
            super(itemType);
        }

        @Override
        public boolean childMatch(Article feedsData) {
            // The && short-circuits, so imageHorizontal(0) is only called when index 0 exists; an
            // article with 0 images fails before any image is read.
            return feedsData.getItemType() == 0 && feedsData.imageCount() > 0 && !feedsData.imageHorizontal(0);
        }

        @Override
        public ai createChildBinding(ViewGroup parent, FeedsChannelPresenter presenter) {
            ai viewDataBinding = ai.l(LayoutInflater.from(parent.getContext()), parent);
            viewDataBinding.a(presenter);
            return viewDataBinding;
        }

        @Override
        public void bindChild(ai viewDataBinding, Article feedsData, int position) {
            viewDataBinding.d(feedsData);
            viewDataBinding.e(position);
        }

    }

    @Keep
    public static class FeedsOneImageArticleCardHFactory extends AbstractArticleCardFactory<ag> {

        public FeedsOneImageArticleCardHFactory(Integer itemType) {
            super(itemType);
        }

        @Override
        public boolean childMatch(Article feedsData) {
            // This test is the exact complement of the vertical one for articles with images, so
            // each item-type-0 article with one or more images passes exactly one of the two.
            // Articles of type 0 with zero images pass none of the ten tests.
            return feedsData.getItemType() == 0 && feedsData.imageCount() > 0 && feedsData.imageHorizontal(0);
        }

        @Override
        public ag createChildBinding(ViewGroup parent, FeedsChannelPresenter presenter) {
            ag viewDataBinding = ag.k(LayoutInflater.from(parent.getContext()), parent);
            viewDataBinding.a(presenter);
            return viewDataBinding;
        }

        @Override
        public void bindChild(ag viewDataBinding, Article feedsData, int position) {
            viewDataBinding.d(feedsData);
            viewDataBinding.e(position);
        }

    }

}
