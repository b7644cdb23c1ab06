package com.uc.platform.home.feeds.presenter;

import com.uc.base.usertrack.viewtracker.pageview.UtStatPageInfo;
import com.uc.platform.framework.mvp.MvpContract;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.ui.footer.FooterState;

/**
 * Contract between the feeds channel view and its presenter. Views implement FeedsChannelView, and
 * article clicks go through TitleExpandCallback.
 */
public interface FeedsChannelContract extends MvpContract {

    interface TitleExpandCallback extends Presenter {

        /**
         * 文章点击事件
         *
         * @param article       文章数据
         * @param clickPosition 文章位置
         */
        void onArticleClick(Article article, int clickPosition);

    }

    interface FeedsChannelView extends MvpView {

        /**
         * 显示加载框
         */
        void showLoading();

        /**
         * 隐藏加载框
         */
        void hideLoading();

        /**
         * 显示空态页面
         */
        void showEmptyState();

        /**
         * 获取频道名字
         */
        String getChannelName();

        /**
         * 设置频道监听器
         */
        void setChannelListener(FeedsChannelPresenter.FeedList feedList);

        /**
         * 设置 RecyclerView Footer 的状态
         */
        void setFooterState(FooterState footerState);

        /**
         * 获取频道id
         *
         * @return id
         */
        String getAggregationId();

        /**
         * 获取当前页面的统计信息
         */
        UtStatPageInfo getUtStatPageInfo();

        /**
         * The first flag controls whether progress is shown. The second tells whether the refresh
         * came from a pull-down gesture.
         */
        void setRefreshing(boolean isNeedShowProgress, boolean isPullDown);

        boolean isArticleRead(Article article);

        /**
         * The activity parameters the channel was opened with (JSON), or null.
         */
        String actParam();

        /**
         * Whether opening this article's video may use the shared-element transition.
         */
        boolean canShowVideoTransition(Article article);
    }
}
