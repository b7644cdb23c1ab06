package com.uc.share.sdk.base;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/**
 * Where a share goes within a platform: the WeChat scenes carry the SDK's scene value.
 */
public enum TargetScene {
    WECHAT_FRIEND(SendMessageToWX.Req.WXSceneSession),
    WECHAT_TIMELINE(SendMessageToWX.Req.WXSceneTimeline),
    QQ(0),
    QZONE(1);

    /**
     * The value the platform expects for the scene. Only the WeChat entries take theirs from the
     * WeChat SDK.
     */
    private final int scene;

    TargetScene(int scene) {
        this.scene = scene;
    }

    public final int getScene() {
        return scene;
    }
}
