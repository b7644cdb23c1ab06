package com.uc.platform.base.service.apkinfo;

import com.uc.platform.base.service.IService;

/**
 * Facts about the installed app, supplied by the app at MobilePlatform init.
 */
public interface IApkInfoService extends IService {

    String getAppVersionName();

    String getAppBuildSequence();

    String getAppPfid();

    String getAppSubversion();

    String getAppPrd();
}
