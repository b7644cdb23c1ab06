/*
 * Tracks which theme folder is active and reads theme metadata from each folder's config.cfg
 * properties, from legacy .ini files in the app data directory, and from recommended-theme .ini
 * files. The constructor selects the default theme. changeTheme replaces the shared mCurrentTheme,
 * whose path and transformer every drawable lookup hands to a fresh DrawableInflater.
 * getAllThemeInfo concatenates built-in, optional color, installed, legacy and recommended
 * entries, and both validateUCT and checkIfThemePathIsValid scan that list, so each call rereads
 * the config files. A theme archive is checked by reading the config.cfg inside its top-level
 * folder, and installed by unzipping it into the download folder.
 */
package com.uc.framework.resources;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * ThemeManager.
 * <p/>
 * Manage the "themes". A theme is a folder containing a config.cfg file and
 * its drawables; the theme path always ends with "/".
 */
final class ThemeManager {
    /** Tag */
    private static final String TAG = "ThemeManager";
    /**
     * Properties file read from every theme folder and from an archive's top folder; paths are
     * built by appending this name directly, so folder paths must already end with a separator.
     */
    private static final String THEME_CONFIG_NAME = "config.cfg";
    /**
     * Looked up under the theme's drawable folder when getThemeInfo is asked to load drawables.
     */
    private static final String THEME_THUMBNAIL_NAME = "theme_thumbnail.jpg";
    /**
     * Fallback thumbnail, tried only for folder themes whose version does not match the skin main
     * version and whose first thumbnail did not load.
     */
    private static final String THEME_THUMBNAIL_NAME_8 = "theme_thumbnail.png";
    /** 更新路径 * */
    private static final String DOWNLOAD_THEME_PATH = "/downTheme/theme/";

    /**
     * DEBUG ONLY, skips the uct version check.
     */
    private static final boolean SKIP_UCT_VERSION_VALIDATE_DEBUG_FLAG = false;
    /**
     * private folder
     */
    private String mPrivateFolder;
    /** basic resource data source * */
    private ResConfig mResConfig;
    /** current theme folder and transformer * */
    private ThemeInfo mCurrentTheme;
    /**
     * Context
     * instance
     * * */
    private Context mContext;

    /**
     * construct
     */
    public ThemeManager(Context pContext, ResConfig pResConfig) {
        this.mContext = pContext;
        this.mResConfig = pResConfig;

        // Runs after mResConfig is set, so mCurrentTheme is non-null once construction finishes;
        // the getters below dereference it without checks.
        changeTheme("theme/default/");
    }

    /**
     * update config.
     */
    public final void updateConfig(ResConfig pResConfig) {
        // Later drawable lookups and metadata reads use the new config; mCurrentTheme itself is
        // not rebuilt.
        mResConfig = pResConfig;
    }

    /**
     * getPrivate Folder.
     */
    private String getPrivateFolder() {
        // Lazily cached: dataDir is read once and reused for the install, legacy and recommended
        // folder paths.
        if (null == mPrivateFolder) {
            ApplicationInfo info = this.mContext.getApplicationInfo();
            mPrivateFolder = info.dataDir;
        }

        return mPrivateFolder;
    }

    /**
     * get the install folder.
     */
    private String getThemeInstallFolderPath() {
        // Example: with dataDir /data/data/app the install folder is
        // /data/data/app/downTheme/theme/.
        return getPrivateFolder() + DOWNLOAD_THEME_PATH;
    }

    /**
     * getOldThemeInstallFolderPath.
     */
    private String getOldThemeInstallFolderPath() {
        // Parent of the install folder; getAllOldThemeInfo keeps only plain .ini files directly
        // inside it, so the theme subfolder is skipped by its isFile check.
        return getPrivateFolder() + "/downTheme/";
    }

    /**
     * getRecommendThemeFolderPath.
     */
    private String getRecommendThemeFolderPath() {
        return getPrivateFolder() + "/recommendResource/skin/";
    }

    /**
     * Get current theme type.
     */
    public final int getCurrentThemeType() {
        return this.mCurrentTheme.mThemeType;
    }

    /**
     * getCurrentThemePath.
     */
    public final String getCurrentThemePath() {
        return this.mCurrentTheme.mPath;
    }

    /**
     * Get current resource transformer.
     *
     * @return transformer.
     */
    public final ResourcesTransformer getCurrentTransformer() {
        return this.mCurrentTheme.mTransformer;
    }

    /**
     * change theme.
     */
    public final void changeTheme(String pThemePath) {
        // Null or empty input is ignored and the current theme stays as it was.
        if (TextUtils.isEmpty(pThemePath)) {
            return;
        }

        // Normalizing first makes "theme/night" and "theme/night/" both match the type checks
        // below.
        if (!pThemePath.endsWith(File.separator)) {
            pThemePath += File.separator;
        }

        int themeType;
        // Theme type: 0 default, 1 night, 2 transparent, 3 other.
        if (pThemePath.equals("theme/default/")) {
            themeType = 0;
        } else if (pThemePath.equals("theme/night/")) {
            themeType = 1;
        } else if (pThemePath.equals("theme/transparent/")) {
            themeType = 2;
        } else {
            themeType = 3;
        }

        // New test theme and set.
        final ThemeInfo testTheme = new ThemeInfo();
        testTheme.mPath = pThemePath;
        testTheme.mThemeType = themeType;
        // Only the night path gets mode 2; default, transparent and any other path get mode 1.
        if (themeType == 1) {
            // night mode
            testTheme.mTransformer
                    .setDayOrNightMode(2);
        } else {
            // day mode
            testTheme.mTransformer
                    .setDayOrNightMode(1);
        }
        this.mCurrentTheme = testTheme;
    }

    /**
     * getThemeDrawable.
     */
    public final Drawable getThemeDrawable(String pRes) {
        return getThemeDrawable(pRes, new DrawableInflater.Option(), 0, 0);
    }


    /**
     * getThemeDrawable.
     *
     * @param pRes          resource name.
     * @param pOption       Option.
     * @param targetWidth   on screen target.
     * @param targetHeight  on screen target.
     */
    public final Drawable getThemeDrawable(String pRes, DrawableInflater.Option pOption, float targetWidth, float targetHeight) {
        // A new inflater per call captures the current path and transformer, so a changeTheme
        // between calls affects only later lookups.
        final DrawableInflater inflater = new DrawableInflater(mResConfig,
                this.mCurrentTheme.mPath, this.mCurrentTheme.mTransformer);
        return inflater.getDrawable(this.mContext, pRes, pOption, targetWidth, targetHeight);
    }


    /**
     * getThemeInfoByPath.
     */
    public final ThemeInfo getThemeInfoByPath(String pThemePath) {
        // Never loads the thumbnail.
        return getThemeInfo(pThemePath, false);
    }

    /**
     * getCurrentThemeInfo.
     */
    public final ThemeInfo getCurrentThemeInfo(boolean pLoadDrawable) {
        return getThemeInfo(this.mCurrentTheme.mPath, pLoadDrawable);
    }

    /**
     * getThemeInfo.
     */
    public final ThemeInfo getThemeInfo(String pThemePath, boolean pLoadDrawable) {
        // A missing or unreadable config yields empty Properties, so every field below falls back
        // to its default instead of failing.
        final Properties skinConfigProperties = ThemeManager.loadThemeConfig(pThemePath);

        final ThemeInfo info = new ThemeInfo();
        info.mLastModifyTime = getLastModified(pThemePath);
        info.mBid = getBid(skinConfigProperties);
        info.mDescription = getDescription(skinConfigProperties);
        info.mName = getName(skinConfigProperties);
        info.mPath = pThemePath;

        if (pLoadDrawable) {
            // The thumbnail path is passed as a resource name to the current theme's inflater.
            info.mThumbnailDrawable = getThemeDrawable(pThemePath
                    + "drawable" + File.separator + THEME_THUMBNAIL_NAME);
        }

        info.mVersion = getVersion(skinConfigProperties);
        // Folder themes always start as local and enabled; getAllThemeInfoByFolder may disable
        // version-mismatched ones afterwards.
        info.mIsNetworkTheme = false;
        info.mIsEnable = true;
        info.mIsAllowTransparentWebPage = isAllowTransparentWebPage(skinConfigProperties);

        info.mIsBuiltInTheme = ResTools.isBuildinTheme(pThemePath);
        info.mFileMD5 = getFileMD5(skinConfigProperties);
        return info;
    }

    /**
     * loadThemeConfig.
     */
    private static Properties loadThemeConfig(String pThemePath) {
        final Properties properties = new Properties();
        final String path = pThemePath + THEME_CONFIG_NAME;
        final FileAdapter fileAdapter = new FileAdapter(path);
        final InputStream in = fileAdapter.getInputStream();
        // With no stream the properties stay empty.
        if (null != in) {
            try {
                properties.load(in);
            } catch (Throwable e) {
                // Load errors are logged and entries parsed before the error are kept; the stream
                // is closed either way.
                LogUtil.i(TAG, pThemePath, e);
            } finally {
                ResTools.safeClose(in);
            }
        }

        return properties;
    }

    /**
     * getLastModified.
     */
    private static long getLastModified(String pThemePath) {
        final String path = pThemePath + THEME_CONFIG_NAME;
        final FileAdapter fileAdapter = new FileAdapter(path);
        // Stays -1 when the adapter's file type is neither accepted value or the file is not on
        // disk.
        long lastModifyTime = -1;
        if (fileAdapter.getFileType() == 4096
                || fileAdapter.getFileType() == 4098) {
            final File cfgFile = new File(path);
            if (cfgFile.exists()) {
                lastModifyTime = cfgFile.lastModified();
            }
        }

        return lastModifyTime;
    }

    /**
     * getBid.
     */
    private static int getBid(Properties pProperties) {
        final String defaultValue = "0";
        // A missing key gives 0 through the default, and a non-numeric value such as "abc" is
        // logged and also gives 0.
        final String bid = pProperties.getProperty("bid", defaultValue);
        int result = 0;
        if (null != bid) {
            try {
                result = Integer.parseInt(bid);
            } catch (NumberFormatException e) {
                LogUtil.i(TAG, bid, e);
            }
        }

        return result;
    }

    /**
     * getDescription.
     */
    private String getDescription(Properties pProperties) {
        // Tries the locale-specific key first, then the default language. For example, with suffix
        // "en" it reads description.en, and if that is empty it reads description.<default
        // language>.
        final String suffix = this.mResConfig.getKeySuffixOfSkinName();
        String result = ThemeManager.getDescription(pProperties, suffix);
        if (TextUtils.isEmpty(result)) {
            result = ThemeManager.getDescription(pProperties, this.mResConfig.getDefaultLanguage());
        }

        return result;
    }

    /**
     * getDescription.
     */
    private static String getDescription(Properties pProperties, String pSuffix) {
        final String key = "description." + pSuffix;
        String result = pProperties.getProperty(key, "");
        try {
            // Properties.load(InputStream) decodes bytes as ISO-8859-1, so re-encoding to
            // ISO-8859-1 and decoding as UTF-8 recovers UTF-8 text stored in the file.
            result = new String(result.getBytes("ISO-8859-1"), "utf-8");
        } catch (UnsupportedEncodingException e) {
            LogUtil.i(TAG, result, e);
        }

        return result;
    }

    /**
     * getName.
     */
    private static String getName(Properties pProperties) {
        // Uses the same ISO-8859-1 to UTF-8 recovery as descriptions; validateUCT compares this
        // name against known themes.
        String name = pProperties.getProperty("name", "");
        try {
            name = new String(name.getBytes("ISO-8859-1"), "utf-8");
        } catch (UnsupportedEncodingException e) {
            LogUtil.i(TAG, name, e);
        }

        return name;
    }

    /**
     * getVersion.
     */
    private static String getVersion(Properties pProperties) {
        // Not re-decoded; callers compare its prefix with the skin main version.
        return pProperties.getProperty("version", "");
    }

    /**
     * isAllowTransparentWebPage.
     */
    private static boolean isAllowTransparentWebPage(Properties pProperties) {
        // Only the exact lowercase "false" disables transparency; a missing key, "False" or any
        // other text allows it.
        boolean result = false;
        final String value = pProperties.getProperty("transparent_web_page");
        if (null == value) {
            result = true;
        } else if (!"false".equals(value)) {
            result = true;
        }

        return result;
    }

    /**
     * getFileMD5.
     */
    private static String getFileMD5(Properties pProperties) {
        return pProperties.getProperty("fileMD5", "");
    }

    /**
     * validateUCT.check the uct file.
     *
     * @return result.
     */
    public final int validateUCT(String pUCTPath) {
        // Without an output slot, a matching known theme is reported only through the code.
        return this.validateUCT(pUCTPath, null);
    }

    /**
     * validateUCT.check the uct file, and support update himself.
     *
     * @return result.
     */
    public final int validateUCT(String pUCTPath, Object[] pOutParam) {
        // Result codes: 0 new and compatible, 1 empty or incompatible version, 2 config not found
        // or read error, 3 empty archive or no top folder, 4 a same-named theme exists and is
        // enabled, 5 it exists but is disabled.
        int result = -1;
        String version;
        String name;
        try {
            // Only the first entry is used to find the archive's top-level folder.
            List<File> fileList = ZipUtil.getOneFileList(pUCTPath);
            if (fileList.size() == 0) {
                result = 3;
                return result;
            }
            String path = fileList.get(0).getPath();
            if (path != null) { // 此处做一次路径的兼容
                // Keeps the text before the first separator. For example, "Blue/drawable/a.png"
                // becomes "Blue", and then "Blue/" below; an entry with no separator is used
                // whole.
                int firstSplit = path.indexOf(File.separator);
                if (firstSplit >= 0) {
                    path = path.substring(0, firstSplit);
                }
            }

            if (path == null || path.trim().length() == 0) {
                result = 3;
                return result;
            }

            if (!path.endsWith(File.separator)) {
                path += File.separator;
            }
            final String defaultConfigFilePath = path + THEME_CONFIG_NAME;

            final InputStream inputStream = ZipUtil.unZip(pUCTPath, defaultConfigFilePath);
            if (null == inputStream) {
                result = 2;
                return result;
            }

            final Properties skinConfigProperties = new Properties();
            skinConfigProperties.load(inputStream);

            version = getVersion(skinConfigProperties);
            name = getName(skinConfigProperties);
            ResTools.safeClose(inputStream);
        } catch (Throwable e) {
            LogUtil.i(TAG, "validate theme uct file error", e);
            result = 2;
            return result;
        }

        // An empty version gives 1.
        if (null == version || version.length() <= 0) {
            result = 1;
            return result;
        }

        // The debug flag is false, so any version not starting with the skin main version is
        // rejected with 1.
        if (!version.startsWith(this.mResConfig.getSkinMainVersion())
                && (!SKIP_UCT_VERSION_VALIDATE_DEBUG_FLAG)) {
            result = 1;
            return result;
        }

        // From here the archive is acceptable. Every known theme is compared by name, and the last
        // match in list order decides between 4 and 5.
        result = 0;
        final ArrayList<ThemeInfo> themeList = this.getAllThemeInfo(false);
        for (ThemeInfo info : themeList) {
            if ((null == info.mName) || (null == name)) {
                continue;
            }

            boolean isContainInfo = false;
            if (info.mName.equals(name)) {
                isContainInfo = true;

            } else {
                // Names match when equal or when one extends the other by a digit. For example,
                // "Ocean2" matches "Ocean" because the character at index 5 is '2', but "Oceanic"
                // does not.
                if (name.length() > info.mName.length()) {
                    if (name.startsWith(info.mName)) {
                        final char number = name.charAt(info.mName.length());
                        if (number >= '0' && number <= '9') {
                            isContainInfo = true;
                        }
                    }

                } else if (info.mName.startsWith(name)) {
                    // Here info.mName is at least as long as name; with equal lengths and
                    // different text startsWith already failed, so the index is in range.
                    final char number = info.mName.charAt(name.length());
                    if (number >= '0' && number <= '9') {
                        isContainInfo = true;
                    }
                }
            }

            if (isContainInfo) {
                // Only slot 0 receives the matched ThemeInfo, and each later match overwrites it.
                if (null != pOutParam && pOutParam.length > 0) {
                    pOutParam[0] = info;
                }

                if (info.mIsEnable) {
                    result = 4;

                } else {
                    result = 5;
                }
            }
        }

        return result;
    }

    /**
     * installUCT.
     */
    public final String installUCT(String pUCTPath) {
        final String folder = getThemeInstallFolderPath();
        return installUCT(pUCTPath, folder);
    }

    /**
     * installUCT.
     */
    public final String installUCT(String pUCTPath, String pFolder) {
        // Returns the installed theme folder with a trailing separator, or null if the archive is
        // empty, cannot be listed, or fails to unzip.
        String result = null;

        // install the uct
        try {
            List<File> fileList = ZipUtil.getOneFileList(pUCTPath);
            if (fileList.size() == 0) {
                return result;
            }
            String path = fileList.get(0).getPath();
            if (path != null) {
                int firstSplit = path.indexOf(File.separator);
                if (firstSplit >= 0) {
                    path = path.substring(0, firstSplit);
                }
            }

            // Example: pFolder "/d/downTheme/theme/" and first entry "Blue/a.png" give
            // "/d/downTheme/theme/Blue/".
            result = pFolder + path;
            if (!result.endsWith(File.separator)) {
                result += File.separator;
            }
        } catch (Throwable e) {
            LogUtil.i(TAG, "parser theme uct file error", e);
            // A listing failure still falls through to mkdirs and the unzip below; only the return
            // value becomes null.
            result = null;
        }

        // create install folder
        File folderFile = new File(pFolder);
        // The destination is created first so extraction has somewhere to write.
        if (!folderFile.exists()) {
            folderFile.mkdirs();
        }

        try {
            // The whole archive is extracted into pFolder, so its top folder becomes a subfolder
            // that getAllThemeInfoByFolder later lists.
            ZipUtil.unZipFolder(pUCTPath, pFolder);
        } catch (Throwable e) {
            LogUtil.i(TAG, "unzip theme uct file error", e);
            result = null;
        }

        return result;
    }

    /**
     * 删除推荐皮肤文件夹.
     */
    public final void deleteRecommendTheme() {
        final String folderPath = getRecommendThemeFolderPath();
        if (null == folderPath || folderPath.length() == 0) {
            return;
        }

        final FileAdapter fileAdapter = new FileAdapter(folderPath);
        fileAdapter.delete();
    }

    /**
     * deleteTheme.
     */
    public static void deleteTheme(ThemeInfo pTheme) {
        if (null == pTheme) {
            return;
        }
        if (null == pTheme.mPath) {
            return;
        }

        // Recommended themes delete both their ini file and their path, which for them is the .png
        // file beside it.
        if (pTheme.mIsRecommendTheme) {
            FileAdapter file = new FileAdapter(pTheme.mIniFilePath);
            file.delete();

            file = new FileAdapter(pTheme.mPath);
            file.delete();
        } else {
            final FileAdapter file = new FileAdapter(pTheme.mPath);
            file.delete();

            // For other themes the ini file is removed only when the version starts with "0" or
            // "1"; legacy entries default to "0.0", so they qualify unless their ini states
            // another version.
            if (pTheme.mVersion != null) {
                if (pTheme.mIniFilePath != null) {
                    if (pTheme.mVersion.startsWith("0") || pTheme.mVersion.startsWith("1")) {
                        final FileAdapter iniFile = new FileAdapter(pTheme.mIniFilePath);
                        iniFile.delete();
                    }
                }
            }
        }
    }

    /**
     * getAllOldThemeInfo.
     */
    private ArrayList<ThemeInfo> getAllOldThemeInfo() {
        final ArrayList<ThemeInfo> themeList = new ArrayList<ThemeInfo>();
        final IniReader iniReader = new IniReader();
        final File sdCardFolder = new File(getOldThemeInstallFolderPath());
        if (sdCardFolder.exists()) {
            final File[] sdCardFiles = sdCardFolder.listFiles();
            if (null != sdCardFiles && sdCardFiles.length > 0) {
                String lowerCaseFileName;
                for (File iniFile : sdCardFiles) {
                    final String fileName = iniFile.getName();
                    if (!iniFile.isFile() || fileName == null) {
                        continue;
                    }
                    lowerCaseFileName = fileName;

                    // ini
                    if (!lowerCaseFileName.endsWith(".ini")) {
                        continue;
                    }

                    try {
                        final int themeTotal = 20;
                        // One reader is reused, so it is cleared before each load to keep values
                        // from the previous file out of this one.
                        iniReader.clear();
                        iniReader.load(iniFile.getAbsolutePath(), -1, themeTotal);

                        ThemeInfo info = new ThemeInfo();
                        info.mLastModifyTime = iniFile.lastModified();
                        // A non-numeric Bid throws NumberFormatException, which the catch below
                        // handles by skipping this file entirely.
                        info.mBid = Integer.valueOf(iniReader.getValue("Theme", "Bid", "0"));
                        info.mDescription = iniReader.getValue("Theme", "Description.cn", "");
                        // Strips one surrounding quote at each end, so "\"Hello\"" becomes
                        // "Hello".
                        if (info.mDescription != null && info.mDescription.startsWith("\"")) {
                            info.mDescription = info.mDescription.substring(1);
                        }
                        if (info.mDescription != null && info.mDescription.endsWith("\"")) {
                            info.mDescription = info.mDescription.substring(0,
                                    info.mDescription.length() - 1);
                        }
                        info.mIsAbleUpdate = false; // 老主题不能更新
                        info.mIsEnable = false; // 老主题不能安装
                        info.mIsNetworkTheme = false;
                        info.mName = iniReader.getValue("Theme", "Name", "");
                        // For names longer than 2 characters, the first and last characters are
                        // dropped, so "\"Red\"" becomes "Red"; shorter names are kept as read.
                        if (info.mName != null && info.mName.length() > 2) {
                            info.mName = info.mName.substring(1,
                                    info.mName.length() - 1);
                        }
                        info.mIniFilePath = iniFile.getAbsolutePath();
                        info.mVersion = iniReader.getValue("Theme", "Version",
                                "0.0");
                        // The theme folder is the ini file name minus its four-character ".ini".
                        // For example, red.ini gives <legacy folder>red.
                        info.mPath = getOldThemeInstallFolderPath() + fileName.substring(0,
                                fileName.length() - 4);
                        info.mThumbnailDrawable = getThemeDrawable(info.mPath + "/classic_logo.png");
                        themeList.add(info);

                    } catch (Throwable e) {
                        // Any failure skips only this file; the remaining files are still read.
                        LogUtil.i(TAG, "read theme info exception", e);
                    }
                }
            }
        }

        return themeList;
    }

    /**
     * 获取所有推荐皮肤.
     *
     * @return ArrayList.
     */
    private ArrayList<ThemeInfo> getAllRecommendThemeInfo() {
        // 返回结果
        final ArrayList<ThemeInfo> themeList = new ArrayList<ThemeInfo>();
        // ini解析
        final IniReader iniReader = new IniReader();
        // 读取推荐皮肤文件夹中的文件
        final File sdCardFolder = new File(getRecommendThemeFolderPath());
        if (sdCardFolder.exists()) {
            final File[] sdCardFiles = sdCardFolder.listFiles();
            if (null != sdCardFiles && sdCardFiles.length > 0) {
                String lowerCaseFileName;
                for (File iniFile : sdCardFiles) {
                    final String fileName = iniFile.getName();
                    // fileName为null处理
                    if (!iniFile.isFile() || fileName == null) {
                        continue;
                    }
                    lowerCaseFileName = fileName;

                    // ini
                    if (!lowerCaseFileName.endsWith(".ini")) {
                        continue;
                    }

                    try {
                        final int themeTotal = 20;
                        iniReader.clear();
                        iniReader.load(iniFile.getAbsolutePath(), -1, themeTotal);

                        ThemeInfo info = new ThemeInfo();
                        info.mLastModifyTime = iniFile.lastModified();
                        info.mIniFilePath = iniFile.getAbsolutePath();
                        info.mName = iniReader.getValue("skininfo", "name", "");
                        // The path points at the preview image. For example, name "Sky" gives the
                        // recommend folder, a separator, then Sky.png.
                        info.mPath = getRecommendThemeFolderPath() + File.separator + info.mName
                                + ".png";
                        info.mDescription = info.mName;
                        info.mIsAbleUpdate = false;
                        info.mIsEnable = true;
                        info.mIsNetworkTheme = true;
                        String sizeSource = iniReader.getValue("skininfo", "size", "0");
                        // Drops the final character, so "350K" becomes "350" and then 350 * 1024 =
                        // 358400 bytes. A one-character value such as the default "0" is kept and
                        // gives 0.
                        if (sizeSource != null && sizeSource.length() > 1) {
                            sizeSource = sizeSource.substring(0, sizeSource.length() - 1);
                        }
                        // A non-numeric size throws; the catch skips this file.
                        info.mThemeSize = Long.valueOf(sizeSource) * 1024L;
                        info.mIsRecommendTheme = true;
                        info.mDownloadURL = iniReader.getValue("skininfo", "downloadurl", "");
                        String level = iniReader.getValue("skininfo", "level", "0");
                        // An empty level leaves mLevel at its default.
                        if (level != null && level.length() > 0) {
                            info.mLevel = Long.valueOf(level);
                        }
                        info.mThumbnailDrawable = getThemeDrawable(info.mPath);
                        themeList.add(info);

                    } catch (Throwable e) {
                        LogUtil.i(TAG, "read theme info exception", e);
                    }
                }
            }
        }

        return themeList;
    }

    /**
     * 根据主题文件夹所在的路径读取相应的信息
     *
     * @param themesFolder          主题所在文件夹
     * @param pLoadTheme_thumbnail  是否加载主题的预览图
     */
    public final ArrayList<ThemeInfo> getAllThemeInfoByFolder(String themesFolder, boolean pLoadTheme_thumbnail) {
        // themesFolder must end with a separator, because child paths are formed by plain
        // concatenation.
        final ArrayList<ThemeInfo> themeList = new ArrayList<ThemeInfo>();
        final File themeDir = new File(themesFolder);
        File[] themesFiles = themeDir.listFiles();
        // listFiles returns null when the folder is missing or not a directory, which gives an
        // empty list.
        if (themesFiles != null) {
            for (File themeItem : themesFiles) {
                // Only subdirectories count; each is read through getThemeInfo with a trailing
                // separator.
                if (themeItem.isDirectory()) {
                    final String themePath = themesFolder
                            + themeItem.getName() + File.separator;
                    ThemeInfo info = getThemeInfo(themePath,
                            pLoadTheme_thumbnail);

                    // 排除不兼容的主题
                    if (!info.mVersion.startsWith(this.mResConfig.getSkinMainVersion())) {
                        info.mIsEnable = false;
                        if (pLoadTheme_thumbnail && info.mThumbnailDrawable == null) {
                            info.mThumbnailDrawable = getThemeDrawable(themePath
                                    + "drawable" + File.separator + THEME_THUMBNAIL_NAME_8);
                        }
                    }

                    themeList.add(info);
                }
            }
        }

        return themeList;
    }

    /**
     * 获取颜色主题.
     */
    private ArrayList<ThemeInfo> getAllColorThemeInfo(
            boolean pLoadTheme_thumbnail) {
        final ArrayList<ThemeInfo> themeList = new ArrayList<ThemeInfo>();
        // Each configured path is included only if its config.cfg exists; missing ones are logged
        // and skipped.
        for (String themePath : ResConfig.COLOR_THEME_PATHS) {
            final String configPath = themePath + THEME_CONFIG_NAME;
            final FileAdapter fileAdapter = new FileAdapter(configPath);
            if (!fileAdapter.exists()) {
                LogUtil.w(TAG, themePath + " not exists ");
                continue;
            }

            final ThemeInfo info = getThemeInfo(themePath, pLoadTheme_thumbnail);
            themeList.add(info);
        }

        return themeList;
    }

    /**
     * getAllThemeInfo.
     */
    public final ArrayList<ThemeInfo> getAllThemeInfo(
            boolean pLoadTheme_thumbnail) {
        // Order matters: validateUCT keeps the last name match and checkIfThemePathIsValid returns
        // on the first path match. Earlier groups therefore win path checks, and later groups win
        // name checks.
        final ArrayList<ThemeInfo> themeList = new ArrayList<ThemeInfo>();
        themeList.add(getThemeInfo("theme/default/", pLoadTheme_thumbnail));

        if (this.mResConfig.isColorThemeHardcode()) {
            themeList.addAll(this.getAllColorThemeInfo(pLoadTheme_thumbnail));
        }

        // installed themes
        themeList.addAll(getAllThemeInfoByFolder(
                getThemeInstallFolderPath(), pLoadTheme_thumbnail));

        // old ini themes
        themeList.addAll(getAllOldThemeInfo());

        // add recommend theme
        themeList.addAll(getAllRecommendThemeInfo());
        return themeList;
    }

    /**
     * Check if the theme path is valid.
     *
     * @return true for valid.
     */
    public final boolean checkIfThemePathIsValid(String pThemePath) {
        // A trailing separator is added so the argument compares equal to stored theme paths.
        if (pThemePath != null && !pThemePath.endsWith(File.separator)) {
            pThemePath += File.separator;
        }

        final ArrayList<ThemeInfo> themeList = getAllThemeInfo(false);
        for (ThemeInfo info : themeList) {
            if (info.mPath == null) {
                continue;
            }

            boolean isSameTheme = false;
            // When both paths contain the download segment, only the tails from it are compared,
            // so "/a/downTheme/theme/Blue/" matches "/b/downTheme/theme/Blue/" despite different
            // data-directory prefixes.
            final int targetIndex1 = pThemePath
                    .indexOf(DOWNLOAD_THEME_PATH);
            int targetIndex2 = info.mPath.indexOf(DOWNLOAD_THEME_PATH);
            if (targetIndex1 != -1 && targetIndex2 != -1) {
                if (pThemePath.substring(targetIndex1).equals(info.mPath.substring(targetIndex2))) {
                    isSameTheme = true;
                }
            } else {
                if (info.mPath.equals(pThemePath)) {
                    isSameTheme = true;
                }
            }

            // The first matching entry decides; no match means the path is not valid.
            if (isSameTheme) {
                return info.mIsEnable;
            }
        }

        return false;
    }
}
