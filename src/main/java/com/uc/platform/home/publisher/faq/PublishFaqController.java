/*
 * Controller for the FAQ publisher that only logs its creation and ignores every message it
 * receives.
 */
package com.uc.platform.home.publisher.faq;

import android.os.Bundle;

import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.framework.controller.BaseController;

public class PublishFaqController extends BaseController {

    @Override
    public void onCreate() {
        PlatformLog.d("PublishFaqController", "onCreate");
    }

    @Override
    public void onMessage(String s, Bundle bundle) {

    }
}
