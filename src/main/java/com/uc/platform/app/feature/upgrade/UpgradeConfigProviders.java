package com.uc.platform.app.feature.upgrade;

import com.uc.platform.app.feature.channel.ChannelInfo;
import com.uc.platform.framework.util.IdUtil;
import com.uc.tinker.upgrade.UpgradeConfig;

/**
 * The values the patch upgrade reads lazily: the device utdid and the channel's bid.
 */
public final class UpgradeConfigProviders {
    public static UpgradeConfig.ConfigValueProvider create() {
        return new UpgradeConfig.ConfigValueProvider() {
            @Override
            public String getUtdid() {
                // Read on every call rather than at create time, so a later value is seen.
                return IdUtil.getUtdid();
            }

            @Override
            public String getBid() {
                return ChannelInfo.getBid();
            }
        };
    }
}
