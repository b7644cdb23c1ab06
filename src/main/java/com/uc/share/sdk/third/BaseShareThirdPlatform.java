/*
 * Abstract base for per-platform share handlers that act both as a ShareHandler and as a
 * share-result receiver, holding the share type and target platform in public fields.
 */
package com.uc.share.sdk.third;

import com.uc.share.sdk.core.protocol.ShareType;
import com.uc.share.sdk.core.watcher.ShareResultWatcher;
import com.uc.share.sdk.task.handler.ShareHandler;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;

/**
 * <p>第三方分享接口处理类基类</p>
 *
 */

public abstract class BaseShareThirdPlatform implements ShareHandler, ShareResultWatcher {

    public ShareType shareType;
    public ThirdpartyPlatform platform;
}
