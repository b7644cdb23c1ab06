package com.uc.upgrade.sdk;

import com.uc.upgrade.proto.UpgradeProto;

/**
 * Receives the result of a requestUpgrade call, either success or error.
 */
public interface UpgradeListener {

    /**
     * 请求成功时回调
     */
    void onSuccess(final UpgradeParams upgradeParams, UpgradeProto.UpgradeInfo upgradeInfo);

    /**
     * 请求出错
     *
     * @param errCode sdk里面错误码
     * @param errInfo 附加错误详情
     */
    void onError(final UpgradeParams upgradeParams, int errCode, String errInfo);
}
