/*
 * Declares the contract between the topic screen and its presenter. The view shows an article, a
 * sort type and a banner, and the presenter adds no methods.
 */
package com.uc.platform.home.topic;

import com.uc.platform.framework.mvp.MvpContract;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.data.bean.TopicActivityCMSData;

public interface TopicContract {

    interface TopicView extends MvpContract.MvpView {

        void showTopic(Article article);

        void setSortType(int sortType);

        void showBanner(TopicActivityCMSData data);
    }

    interface TopicPresenter extends MvpContract.Presenter {
    }
}
