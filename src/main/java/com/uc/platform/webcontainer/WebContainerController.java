/*
 * A controller that writes a debug log line when created and ignores every message passed to it.
 */
package com.uc.platform.webcontainer;

import android.os.Bundle;

import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.framework.controller.BaseController;

public class WebContainerController extends BaseController {

    @Override
    public void onCreate() {
        PlatformLog.d("WebContainerController", "onCreate");
    }

    @Override
    public void onMessage(String message, Bundle bundle) {
    }
}
