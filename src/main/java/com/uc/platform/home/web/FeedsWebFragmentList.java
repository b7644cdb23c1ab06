/*
 * List article page whose URL comes from the CMS key cms_list_article_page_url, with environment
 * parameters added when non-empty; all other behaviour is inherited.
 */
package com.uc.platform.home.web;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.uc.platform.service.module.config.IBizConfigService;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.sdk.cms.CMSService;

@Route(path = "/newsflow/ListArticle")
public class FeedsWebFragmentList extends FeedsWebFragment {

    @Override
    protected final String getPageUrl() {
        String url = CMSService.getInstance().getParamConfig("cms_list_article_page_url", "https://pages.example/r/app/list");
        return !TextUtils.isEmpty(url) ? ServiceLocator.getInstance().getService(IBizConfigService.class).addEnvParamToUrl(url) : url;
    }

}
