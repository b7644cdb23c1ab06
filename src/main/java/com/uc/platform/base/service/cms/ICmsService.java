package com.uc.platform.base.service.cms;

import androidx.annotation.NonNull;

import com.uc.platform.base.service.IService;

/**
 * The CMS param configs, as the platform offers them to other modules (registered by CMSHelper).
 */
public interface ICmsService extends IService {
    String getParamConfig(@NonNull String configName, String defaultValue);

    /**
     * The listener hears each new value of configName.
     */
    void addParamConfigListener(@NonNull String configName, @NonNull ParamConfigListener listener);
}
