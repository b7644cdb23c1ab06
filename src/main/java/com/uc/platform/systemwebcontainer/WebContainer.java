/*
 * Contract for an embeddable web view: attach it to a parent, load URLs, handle back navigation
 * and destroy it.
 */
package com.uc.platform.systemwebcontainer;

import android.view.ViewGroup;

public interface WebContainer {
    void attachTo(ViewGroup parent, int index, ViewGroup.LayoutParams layoutParams);

    /**
     * 加载一个URL
     */
    void loadUrl(String url);

    /**
     * 销毁WebContainer
     */
    void destroy();

    /**
     * 处理页面返回
     */
    boolean goBack();
}
