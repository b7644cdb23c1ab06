/*
 * Question-style article page: its URL comes from the CMS key cms_question_article_page_url, gets
 * environment parameters when non-empty, and closing first opens the hot-topic article when
 * applicable.
 */
package com.uc.platform.home.web;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.uc.platform.service.module.config.IBizConfigService;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.sdk.cms.CMSService;

@Route(path = "/newsflow/FaqArticle")
public class FeedsWebFragmentFaq  extends FeedsWebFragment {

    @Override
    protected final String getPageUrl() {
        String url = CMSService.getInstance().getParamConfig("cms_question_article_page_url", "https://pages.example/r/app/question");
        return !TextUtils.isEmpty(url) ? ServiceLocator.getInstance().getService(IBizConfigService.class).addEnvParamToUrl(url) : url;
    }

    @Override
    public final void closePage() {
        openTopicArticle();
        super.close();
    }

}
