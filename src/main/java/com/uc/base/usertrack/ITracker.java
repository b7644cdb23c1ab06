package com.uc.base.usertrack;

import java.util.Map;

/**
 * The tracker that page and event reports go through; TrackerHolder holds the one in use
 * (DefaultTracker, backed by the UT default tracker, unless another is set).
 */
public interface ITracker {

    void updateNextPageProperties(Map<String, String> properties);

    /**
     * Activities are passed as Object, so this interface needs no Android types.
     */
    Map<String, String> getPageProperties(Object currentActivity);

    void updatePageName(Object activity, String name);

    void updatePageProperties(Object activity, Map<String, String> properties);

    void setGlobalProperty(String key, String value);

    void skipPage(Object activity);

    void pageAppear(Object activity);

    void pageAppear(Object activity, String customPageName);

    void pageAppearDonotSkip(Object activity);

    void pageAppearDonotSkip(Object activity, String customPageName);

    void pageDisAppear(Object activity);

    void send(Map<String, String> param);

    void removeGlobalProperty(String key);
}
