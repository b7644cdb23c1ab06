/*
 * Plain data holder for one theme, with public mutable fields and no logic of its own. Fields
 * start at Java defaults (null, 0, false), except the transformer.
 */
package com.uc.framework.resources;

import android.graphics.drawable.Drawable;

/**
 * 主题信息：路径、配置（config.cfg 或旧版 ini）里读出的名称、版本等，以及它的资源变换。
 */
public class ThemeInfo {
    public String mPath;
    public int mThemeType;
    /**
     * Created per instance, so two themes never share a transformer.
     */
    public ResourcesTransformer mTransformer = new ResourcesTransformer();
    public String mName;
    public String mDescription;
    public String mVersion;
    public int mBid;
    public long mLastModifyTime;
    public Drawable mThumbnailDrawable;
    public boolean mIsNetworkTheme;
    public boolean mIsEnable;
    public boolean mIsAbleUpdate;
    public boolean mIsAllowTransparentWebPage;
    public boolean mIsBuiltInTheme;
    public boolean mIsRecommendTheme;
    public String mIniFilePath;
    public String mFileMD5;
    public String mDownloadURL;
    public long mThemeSize;
    public long mLevel;
}
