/*
 * Configures MusUploader at boot. It fills a MusUploadConfig with the application context and with
 * adapters for account info, encryption and URL parameter expansion. The debug flag is copied from
 * IAppConfig when that service is registered. The filled config is then passed to
 * MusUploader.init.
 */
package com.uc.platform.app.base.booter.tasks;

import android.app.Application;

import com.uc.musuploader.MusUploadConfig;
import com.uc.musuploader.MusUploader;
import com.uc.platform.app.feature.uploader.UploaderAdapters;
import com.uc.platform.framework.booter.BooterTask;
import com.uc.platform.service.module.base.IAppConfig;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.platform.task.annotation.InitTask;

@InitTask(taskId = "oss")
public class OssInitTask extends BooterTask {
    public OssInitTask(String name) {
        super(name);
    }

    @Override
    public void run() {
        Application context = getApplication();
        MusUploadConfig config = new MusUploadConfig();
        config.mContext = context;
        config.infoProvider = new UploaderAdapters.AccountInfoAdapter();
        config.cryptoHelper = new UploaderAdapters.EncryptionAdapter();
        config.urlParamGenerator = new UploaderAdapters.ParamExpanderAdapter();
        IAppConfig appConfig = ServiceLocator.getInstance().getService(IAppConfig.class);
        if (appConfig != null) {
            // Without an IAppConfig service, isDebug keeps its default value.
            config.isDebug = appConfig.isDebugEnv();
        }
        MusUploader.init(config);
    }
}
