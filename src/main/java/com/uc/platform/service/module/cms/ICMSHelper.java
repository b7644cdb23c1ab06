/*
 * Declares CMS setup from the Application, environment switching with an optional update check,
 * parameter lookup with a caller-supplied default, and an account info refresh.
 */
package com.uc.platform.service.module.cms;

import android.app.Application;

import java.util.List;

public interface ICMSHelper {
    void init(Application application);

    void changeEnv(boolean needCheckUpdate);

    boolean isTestEnv();

    String getParamConfig(String key, String defaultValue);

    int getCMSEvn();

    void updateAccountInfo();

    List getCMSDataItemDetailList();
}
