/*
 * Controller paired with the feeds web presenter; it only logs its creation and ignores every
 * message it receives.
 */
package com.uc.platform.home.web;

import android.os.Bundle;

import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.framework.controller.BaseController;

public class FeedsWebController extends BaseController {

    @Override
    public void onCreate() {
        PlatformLog.d("FeedsWebController", "onCreate");
    }

    @Override
    public void onMessage(String name, Bundle bundle) {
    }
}
