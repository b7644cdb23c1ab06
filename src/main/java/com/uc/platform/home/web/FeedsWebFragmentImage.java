/*
 * Image article page that clears the light status bar when created; its URL comes from the CMS key
 * cms_detail_page_url with environment parameters added when non-empty. Closing first opens the
 * topic article for hot-topic launches and then closes.
 */
package com.uc.platform.home.web;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.uc.platform.framework.util.ScreenUtils;
import com.uc.platform.service.module.config.IBizConfigService;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.sdk.cms.CMSService;

@Route(path = "/newsflow/ImageArticle")
public class FeedsWebFragmentImage extends FeedsWebFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtils.clearLightStatusBar(getActivity());
    }

    @Override
    protected final String getPageUrl() {
        String url = CMSService.getInstance().getParamConfig("cms_detail_page_url", "https://pages.example/r/app/detail");
        return !TextUtils.isEmpty(url) ? ServiceLocator.getInstance().getService(IBizConfigService.class).addEnvParamToUrl(url) : url;
    }

    @Override
    public final void closePage() {
        openTopicArticle();
        super.close();
    }
}
