/*
 * Holds the content of a third-party share task through chained setters, each of which stores one
 * value and returns the task. runTask sends a "process"/"share_start" stat event, then checks that
 * the configured platform matches the subclass's thirdpartyPlatform(). On a mismatch it notifies
 * all registered ShareResultWatchers through the registry proxy with CONFIG_INVALID, then throws.
 */
package com.uc.share.sdk.third;

import com.uc.platform.base.service.stat.StatMapBuilder;
import com.uc.share.sdk.base.ShareLog;
import com.uc.share.sdk.base.stat.ShareStatAgent;
import com.uc.share.sdk.core.protocol.ShareType;
import com.uc.share.sdk.core.watcher.ShareResultWatcher;
import com.uc.share.sdk.core.watcher.WatcherRegistry;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;
import com.uc.thirdparty.social.sdk.ThirdpartySDKConfig;

@SuppressWarnings("unused")
public abstract class BaseShareThirdPlatformTask implements IShareThirdPlatformTask {

    protected ThirdpartySDKConfig config;
    protected String mContent;
    protected String mContentType;
    protected String mTitle;
    protected String shareFilePath;
    protected String shareUrl;
    protected String pageUrl;
    protected byte[] imageData;
    protected byte[] thumbData;

    /**
     * Must be called before runTask, which reads config.mThirdpartyPlatform; a null config throws
     * NullPointerException after the start stat has already been sent.
     */
    @Override
    public IShareThirdPlatformTask setShareThirdPlatformConfig(ThirdpartySDKConfig config) {
        this.config = config;
        return this;
    }

    @Override
    public IShareThirdPlatformTask setShareContentType(String contentType) {
        mContentType = contentType;
        return this;
    }

    @Override
    public IShareThirdPlatformTask setShareContent(String content) {
        mContent = content;
        return this;
    }

    @Override
    public IShareThirdPlatformTask setShareTitle(String title) {
        mTitle = title;
        return this;
    }

    @Override
    public IShareThirdPlatformTask setShareFilePath(String filePath) {
        shareFilePath = filePath;
        return this;
    }

    @Override
    public IShareThirdPlatformTask setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
        return this;
    }

    @Override
    public IShareThirdPlatformTask setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
        return this;
    }

    @Override
    public IShareThirdPlatformTask setImageData(byte[] imageData) {
        this.imageData = imageData;
        return this;
    }

    @Override
    public IShareThirdPlatformTask setThumbData(byte[] thumbData) {
        this.thumbData = thumbData;
        return this;
    }

    @Override
    public ShareType getShareType() {
        return ShareType.THIRDPARTY;
    }

    @Override
    public void runTask() {
        ShareType shareType = getShareType();
        StatMapBuilder keyValue = StatMapBuilder.newInstance();
        keyValue.put("task_name", taskName());
        keyValue.put("share_type", shareType.getShareType());
        keyValue.put("thirdparty_platform", thirdpartyPlatform().getThirdpartyName());
        ShareStatAgent.statEvent("process", "share_start", keyValue);
        // Compares platform values by reference; a config built for one platform and given to a
        // task of another fails here.
        if (config.mThirdpartyPlatform != thirdpartyPlatform()) {
            ShareLog.e("BaseShareThirdPlatformTask", String.format("checkShareConfig Failed."));
            // The failure reaches every registered ShareResultWatcher through the shared proxy
            // before the RuntimeException aborts the task.
            ShareResultWatcher watcher = WatcherRegistry.createProxy(ShareResultWatcher.class);
            watcher.onShareThirdPlatformFail(taskName(), getShareType(), thirdpartyPlatform(), config, ShareThirdPlatformError.CONFIG_INVALID);
            throw new RuntimeException(String.format("Should setShareThirdPlatformConfig: %s", thirdpartyPlatform().toString()));
        }
    }

    /**
     * Target platform of the subclass, used in the start stat, the config check and the failure
     * callback.
     */
    public abstract ThirdpartyPlatform thirdpartyPlatform();
}
