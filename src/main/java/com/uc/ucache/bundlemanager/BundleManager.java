/*
 * Keeps the in-memory map of bundle records by name, restores it from one JSON bundle-info file
 * and rewrites it there, and drives upgrade checks, downloads, unzipping and hardcoded installs.
 * Most entry points post their work to bundleThread, so map changes, file writes and the upgrade
 * flow run one after another on that thread, while getter and list callbacks reach the main thread
 * through mUiHandler. An upgrade runs startUpgrade, BundleUpgrader, UpgradeCallback, then
 * onUpgradeFinished on the bundle thread. For each result that last step either removes the bundle
 * or stores the new record and, for immediate downloads, queues downloadBundle. The downloader
 * hands finished data back through save, which unzips it into the bundle directory and persists
 * the map.
 */
package com.uc.ucache.bundlemanager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.uc.ucache.base.VersionNumber;
import com.uc.ucache.base.WorkerThread;
import com.uc.ucache.handler.BundleHandler;
import com.uc.ucache.handler.BundleHandlerRegistry;
import com.uc.ucache.handler.ExtendedBundleHandler;
import com.uc.ucache.context.UCacheGlobals;
import com.uc.ucache.support.BundleJsonUtils;
import com.uc.ucache.support.FileUtils;
import com.uc.ucache.support.UCacheLog;
import com.uc.ucache.support.UCacheStats;
import com.uc.ucache.support.UCacheUtils;
import com.uc.ucache.upgrade.BundleUpgrader;
import com.uc.util.base.file.FileHelper;
import com.uc.util.base.text.NumberParser;
import com.uc.util.base.zip.ZipUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 1. support bundle-info Restore/Save 2. support bundle-info Upgrade
 */
public class BundleManager implements BundleDownloader.BundleSaver {

  /** 单例 */
  private static BundleManager instance;
  /** 升级模块 */
  private final BundleUpgrader        bundleUpgrader;
  /** 存储记录信息 */
  public final  BundleHandlerRegistry bundleStorage;
  /** 升级及初始化事件通知 */
  final         BundleListenerDispatcher bundleListener;
  /** 已存在的离线包信息 */
  public final  ConcurrentHashMap<String, BundleInfo> bundleInfos    = new ConcurrentHashMap<String, BundleInfo>();
  /** 硬编码离线包信息 */
  private final ConcurrentHashMap<String, BundleInfo> hardcodeBundles = new ConcurrentHashMap<String, BundleInfo>();
  /** UI thread callback handler. */
  private final Handler                               mUiHandler      = new Handler(Looper.getMainLooper());
  /** 离线包工作线程 */
  public final  WorkerThread                          bundleThread    = new WorkerThread("uCacheBundleThread");
  /** 是否已加载离线包信息 */
  boolean mInitialized;
  /** 离线包下载器 */
  private final BundleDownloader     bundleDownloader = new BundleDownloader();
  /** 为true时跳过常规升级 */
  private       Validator            normalUpgrader;

  /**
   *
   * @return 管理类实例
   */
  public static BundleManager getInstance() {
    // Lazy singleton: the unlocked check returns an existing instance quickly, and the check is
    // repeated under the class lock so two first callers still create only one manager.
    if (instance != null) {
      return instance;
    } else {
      synchronized (BundleManager.class) {
        if (instance == null) {
          instance = new BundleManager();
        }
        return instance;
      }
    }
  }

  private BundleManager() {
    // Registers this manager as the downloader's BundleSaver, so finished downloads come back
    // through save.
    bundleDownloader.saver = this;
    bundleUpgrader = new BundleUpgrader();
    bundleStorage = new BundleHandlerRegistry();
    bundleListener = new BundleListenerDispatcher();
  }

  /**
   * 从本地文件加载离线包信息
   */
  final synchronized void loadBundleInfo() {
    // Reads and parses the bundle-info file on the caller's thread under this object's lock, which
    // getBundleInfo shares. An empty or missing file, or a parse that yields no entries, returns
    // without notifying listeners.
    final long ioStartTime = System.currentTimeMillis();
    String content = FileUtils.readFile(BundlePaths.bundleInfoPath);
    if (TextUtils.isEmpty(content)) {
      return;
    }
    UCacheLog.log("initBundleInfo IO cost " + (System.currentTimeMillis() - ioStartTime));
    // 解析文件内容
    List<BundleInfo> list = BundleJsonUtils.parseBundles(content, this.bundleStorage);
    if (list == null || list.isEmpty()) {
      return;
    }
    final long parserStartTime = System.currentTimeMillis();
    // Merges file entries into the map. An entry with a name and a version replaces the memory
    // copy when there is none, or when VersionNumber.compare(file, memory) is 0 or more, so a tie
    // also takes the file's record. Entries lacking a name or version are skipped.
    for (BundleInfo info : list) {
      boolean replace = false;
      // 内存中不存在或版本不高于当前版本时，使用当前信息
      if (info != null && !NumberParser.isEmpty(info.mName) && !NumberParser.isEmpty(info.mVersion)) {
        BundleInfo localInfo = bundleInfos.get(info.mName);
        replace = localInfo == null || VersionNumber.compare(info.mVersion, localInfo.mVersion) >= 0;
      }
      if (replace) {
        bundleInfos.put(info.mName, info);
      }
    }
    // Listeners are then given the whole map, including entries that were already in memory and
    // absent from the file.
    UCacheLog.log("initBundleInfo Parser cost " + (System.currentTimeMillis() - parserStartTime));
    // notify loaded.
    bundleListener.notifyBundlesChanged(bundleInfos);
  }

  /**
   * 注册离线包状态监听
   *
   * @param listener 监听器
   */
  public final void registerListener(BundleStateListener listener) {
    bundleListener.addListener(listener);
  }

  /**
   * 添加HardcodeBundle
   *
   * @param info HardcodeBundle离线包信息
   */
  public final void addHardcodeBundle(BundleInfo info) {
    // Records are keyed by name, so a second hardcode bundle with the same name replaces the
    // first; handleUpgradeResult keeps upgrades from changing any name held here.
    hardcodeBundles.put(info.mName, info);
  }

  /**
   * 标记离线包被业务使用: records the time of use in the bundle's extras ("last_used_time") and
   * rewrites the bundle-info file on the bundle thread.
   *
   * @param info 离线包信息
   */
  public final void markBundleUsed(final BundleInfo info) {
    // Without extras there is nowhere to store the time, so nothing is marked or saved.
    if (info == null || info.extraInfo == null) {
      return;
    }
    info.extraInfo.put("last_used_time", String.valueOf(System.currentTimeMillis()));
    // The write happens later on the bundle thread, where SaveTask rewrites the whole map,
    // including this new extra.
    bundleThread.mHandler.post(new SaveTask(this));
  }

  /**
   * 下载离线包
   *
   * @param queries:    查询信息
   * @param downloaded: 下载成功之后的回调
   */
  private void downloadBundles(final List<BundleQuery> queries, final BundleResultCallback downloaded) {
    // Each query becomes its own bundle-thread task that looks the record up by name when it runs,
    // so it downloads whatever record the map holds at that moment; a name no longer in the map is
    // dropped without calling downloaded.
    for (final BundleQuery query : queries) {
      this.bundleThread.mHandler.post(new Runnable() {
        @Override
        public final void run() {
          final BundleInfo info = bundleInfos.get(query.bundleName);
          downloadBundle(info, downloaded);
        }
      });
    }
  }

  /**
   * 更新单个离线包
   *
   * @param bundle   离线包信息
   * @param callback 更新后的回调
   */
  public final void upgradeBundle(final BundleInfo bundle, final BundleResultCallback callback) {
    bundleThread.mHandler.post(new Runnable() {
      @Override
      public final void run() {
        // Runs on the bundle thread; a null bundle is dropped there without a callback.
        downloadBundle(bundle, callback);
      }
    });
  }

  /**
   * 下载某个离线包
   */
  private void downloadBundle(final BundleInfo bundle, final BundleResultCallback callback) {
    // Needs bundle.dlInfo to be set. The task carries the primary and fallback URLs, the MD5 and
    // the record itself as payload, plus conditional headers built from the stored etag and
    // last-modified values. DownloadStarter then starts it on the downloader's UI handler.
    if (bundle == null) {
      return;
    }
    final BundleDownloader downloader;
    downloader = bundleDownloader;
    final DownloadTask download;
    download = new DownloadTask();
    download.bundleName = bundle.mName;
    download.version = bundle.mVersion;
    download.originUrl = bundle.dlInfo.bundleUrl;
    download.fallbackUrl = bundle.dlInfo.secBundleUrl;
    download.mMd5 = bundle.dlInfo.md5;
    download.payload = bundle;
    //发起单个离线包的HTTP请求
    final DownloadTask request = download.addParam("If-None-Match", bundle.etag)
      .addParam("If-Modified-Since", bundle.lastModified);
    downloader.mUiHandler.post(new DownloadStarter(downloader, request, callback));
  }

  /**
   * 查询所有已经下载好的离线包信息列表
   *
   * @param callback 结果回调监听
   */
  public final void queryAllBundles(final BundleListCallback callback) {
    // Copies the map's values into a fresh list on the bundle thread, so the callback sees a
    // snapshot taken after earlier queued tasks have finished; a null callback gets nothing.
    bundleThread.mHandler.post(new Runnable() {
      @Override
      public final void run() {
        List<BundleInfo> result = new ArrayList<>();
        for (Map.Entry<String, BundleInfo> item : bundleInfos.entrySet()) {
          result.add(item.getValue());
        }
        // notify the result.
        if (callback != null) {
          // ListNotifier delivers the snapshot on the main thread.
          mUiHandler.post(new ListNotifier(BundleManager.this, callback, result));
        }
      }
    });
  }

  /**
   * 根据离线包名称查询离线包，本地不可用时发起升级
   *
   * @param bundleName 离线包名称
   * @param callback   结果回调监听
   * @param remark     业务模块名
   */
  public final void loadBundleByName(final String bundleName, final IUCacheBundleInfoGetter callback, final String remark) {
    this.bundleThread.mHandler.post(new Runnable() {
      @Override
      public final void run() {
        // 先检测本地是否存在离线包信息
        if (bundleInfos.containsKey(bundleName)) {
          final BundleInfo bundle;
          bundle = bundleInfos.get(bundleName);
          if (bundle != null) {
            // 由对应类型的处理器判断本地离线包是否可用
            final BundleHandler handler = bundleStorage.handlers.get(bundle.bundleType);
            final boolean exists;
            exists = handler instanceof ExtendedBundleHandler ? ((ExtendedBundleHandler) handler).isReady() : true;
            if (exists) {
              notifyGetter(callback, bundleInfos.get(bundleName), IUCacheBundleInfoGetter.CacheType.Local);
              return;
            }
          }
          // 本地离线包不可用，发起升级
          UCacheLog.log("loadBundleByName with upgrade");
          // A fresh record carrying only the name, with its extras cleared, goes to the upgrader,
          // and a warning is reported for the unusable local copy; onUpgradeFinished answers the
          // getter later.
          final BundleInfo request = new BundleInfo(bundleName);
          request.extraInfo = null;
          startUpgrade(Arrays.asList(request), false, callback);
          // 上报事件:离线包不可用
          UCacheStats.reportWarning(bundle != null?bundle.mName:"", "call loadBundleByName, bsundle is invalid.");
          return;
        }
        // 本地不存在，发起升级
        final BundleInfo request = new BundleInfo(bundleName);
        request.extraInfo = null;
        startUpgrade(Arrays.asList(request), false, callback);
      }
    });
  }

  /**
   * 对本地不存在的离线包发起升级
   *
   * @param bundleNames 离线包名称
   * @param forceTo     强制升级
   * @param callback    结果回调监听
   */
  public final void upgradeBundlesByName(final List<String> bundleNames, final boolean forceTo, final IUCacheBundleInfoGetter callback) {
    this.bundleThread.mHandler.post(new Runnable() {
      @Override
      public final void run() {
        // Only names missing from the map are sent for upgrade, so known bundles are not
        // re-checked even when forceTo is true. A null or empty list, or one whose names are all
        // known, answers the getter with null.
        if (bundleNames != null && bundleNames.size() > 0) {
          final List<BundleInfo> bundles = new ArrayList<BundleInfo>();
          final Iterator<String> iterator = bundleNames.iterator();
          while (iterator != null && iterator.hasNext()) {
            final String name = iterator.next();
            boolean contains = bundleInfos.containsKey(name);
            if (!contains) {
              bundles.add(new BundleInfo(name));
            }
          }
          if (bundles.size() > 0) {
            startUpgrade(bundles, forceTo, callback);
          } else {
            notifyGetter(callback, null, IUCacheBundleInfoGetter.CacheType.NONE);
          }
        } else {
          notifyGetter(callback, null, IUCacheBundleInfoGetter.CacheType.NONE);
        }
      }
    });
  }

  /**
   * 根据离线包名获取离线包的信息，未初始化时先加载离线包信息
   *
   * @param bundleName 离线包名称
   * @return 该离线包对应的Bundle信息
   */
  public final synchronized BundleInfo getBundleInfo(String bundleName) {
    // While mInitialized is false, the bundle-info file is re-read on the calling thread before
    // each lookup; InitTask sets the flag after its own load, and this method does not. Unknown
    // names return null.
    if (!mInitialized) {
      loadBundleInfo();
    }
    if (bundleInfos.containsKey(bundleName)) {
      return bundleInfos.get(bundleName);
    }
    return null;
  }

  /**
   * 在UI线程回调结果
   *
   * @param callback   回调监听
   * @param bundleInfo 离线包信息
   * @param cacheType  获取离线包的方式
   */
  private void notifyGetter(final IUCacheBundleInfoGetter callback, final BundleInfo bundleInfo, final IUCacheBundleInfoGetter.CacheType cacheType) {
    // A null callback is ignored. From the main thread the callback runs at once; from any other
    // thread it is posted to mUiHandler, so onGetBundleInfo runs on the main thread in both cases.
    if (callback == null) {
      return;
    }
    if (Looper.getMainLooper() == Looper.myLooper()) {
      callback.onGetBundleInfo(bundleInfo);
    } else {
      mUiHandler.post(new Runnable() {
        @Override
        public final void run() {
          callback.onGetBundleInfo(bundleInfo);
        }
      });
    }
  }

  /**
   * 离线包的保存
   *
   * @param saveSource 离线包来源信息
   * @param info       离线包信息
   * @param callback   回调监听
   */
  @Override
  public final void save(final BundleDownloader.SaveSource saveSource, final BundleInfo info, final SaveCallback callback) {
    // On the bundle thread, the record is added to the map whatever saveBundleFile returns, and
    // onSaved reports only whether the bundle-info file was written. callback must be non-null.
    this.bundleThread.mHandler.post(new Runnable() {
      @Override
      public final void run() {
        saveBundleFile(saveSource, info);
        bundleInfos.put(info.mName, info);
        // 上报事件:离线包解压上报
        UCacheStats.reportUnzip(info);
        final boolean success = saveBundleInfo();
        callback.onSaved(success);
      }
    });
  }

  /**
   * 离线包文件的保存（bundle文件）
   *
   * @param saveSource 离线包来源信息
   * @param info       离线包信息
   * @return 是否保存成功
   */
  private boolean saveBundleFile(BundleDownloader.SaveSource saveSource, BundleInfo info) {
    // The target directory is root + type + "/" + name. For type "web" and name "home" that is
    // <root>web/home, and in-memory data is first written to <root>web/home.bundle.
    final String bundleDirPath = BundlePaths.bundleRootDir + info.bundleType + "/";
    final String bundleFilePath = bundleDirPath + info.mName;
    // A name that resolves outside the bundle root, such as one holding "../", is rejected, and
    // the record is marked failed before anything is written or deleted.
    if (!isUnderBundleRoot(bundleFilePath)) {
      UCacheLog.log("save bundle fail, invalid path:" + info.mName);
      info.dlState = BundleInfo.STATE_FAILED;
      return false;
    }
    String zipPath;
    // 抽离出资源包的存储地
    if (saveSource.mType == 0) {
      zipPath = bundleFilePath + BundlePaths.bundleSuffix;
      FileUtils.deleteDir(zipPath);
      // 存储到文件。
      try {
        byte[] data = saveSource.mData;

        if (TextUtils.isEmpty(zipPath) || data == null) {
          throw new IOException("path is null or context is null");
        }

        FileOutputStream fos = null;
        try {
          final File file = new File(zipPath);
          final File parent = file.getParentFile();
          if (parent != null && !parent.exists()) {
            parent.mkdirs();
          }

          fos = new FileOutputStream(zipPath, false);
          fos.write(data);
        } finally {
          FileUtils.close(fos);
        }
      } catch (Exception e) {
        UCacheLog.log("save bundle-info fail:" + info.mName + ", e = " + e.toString());
        return false;
      }
    } else {
      zipPath = saveSource.mPath;
    }
    // Only after a successful unzip does the record get its directory path and ready state and get
    // passed to bundleStorage.update.
    if (unzipBundle(zipPath, bundleFilePath)) {
      info.mPath = bundleFilePath;
      info.dlState = BundleInfo.STATE_READY;
      // 升级文件存储
      bundleStorage.update(info);
      return true;
    } else {
      info.dlState = BundleInfo.STATE_FAILED;
      return false;
    }
  }

  /**
   * 解压到临时目录后替换目标目录
   *
   * @param zipPath 压缩包路径
   * @param dstPath 目标目录
   * @return 是否解压成功
   */
  private static boolean unzipBundle(final String zipPath, final String dstPath) {
    // Extracts into dstPath plus "_new" and swaps it in only when that directory exists, so a
    // failed extraction leaves the current bundle directory in place. Any exception from unzipping
    // yields false.
    if (!new File(zipPath).exists() || !isUnderBundleRoot(dstPath)) {
      return false;
    }
    final String tempPath = dstPath + BundlePaths.tempSuffix;
    try {
      ZipUtils.unZipFolder(zipPath, tempPath);
      if (new File(tempPath).exists()) {
        // The old directory is deleted before the rename so that the target name is free.
        FileUtils.deleteDir(dstPath);
        new File(tempPath).renameTo(new File(dstPath));
        return true;
      }
    } catch (Throwable t) {
      // 解压失败时返回false
    }
    return false;
  }

  /**
   * 判断路径是否位于离线包根目录之下
   *
   * @param path 待检测路径
   * @return 是否位于根目录之下
   */
  private static boolean isUnderBundleRoot(final String path) {
    if (path == null) {
      return false;
    }
    try {
      // Both paths are made canonical, which resolves "." and "..". The root is then compared with
      // a trailing separator, so a sibling such as <files>/ucache2 does not match <files>/ucache,
      // and the root itself also fails. A null path or an IOException returns false.
      final String root = new File(String.valueOf(BundlePaths.bundleRootDir)).getCanonicalPath();
      final String target = new File(path).getCanonicalPath();
      return target.startsWith(root.endsWith(File.separator) ? root : root + File.separator);
    } catch (IOException e) {
      return false;
    }
  }

  /**
   * 存储bundles info信息
   */
  final boolean saveBundleInfo() {
    // Serializes the whole map, not only changed records, writes it on the calling thread and
    // returns the write result.
    final String json = BundleJsonUtils.bundlesToJson(bundleInfos);
    return FileUtils.writeFile(BundlePaths.bundleInfoPath, json.getBytes(), false);
  }

  /**
   * 通过请求服务器更新离线包信息
   *
   * @param bundles  离线包信息
   * @param forceTo  是否强制升级
   * @param callback 回调结果监听
   */
  final void startUpgrade(List<BundleInfo> bundles, boolean forceTo, final IUCacheBundleInfoGetter callback) {
    // This loop only logs the requested names and versions.
    if (bundles != null) {
      for (BundleInfo info : bundles) {
        if (info != null) {
          UCacheLog.log("start UCache upgrade: name = " + info.mName + " version = " + info.mVersion);
        }
      }
    }
    // While normalUpgrader reports valid, no request is sent and this call never answers callback.
    // Otherwise results arrive through UpgradeCallback, which moves them onto the bundle thread.
    boolean normalUpgrading = normalUpgrader != null && normalUpgrader.isValid();
    if (!normalUpgrading) {
      UpgradeCallback callback1 = new UpgradeCallback(this, bundles, callback);
      bundleUpgrader.upgrade(bundles, forceTo, callback1);
    }
    UCacheLog.log("ignore normal upgrade " + normalUpgrading);
  }

  /**
   * 处理升级结果，并重试下载失败的离线包
   *
   * @param all      本次请求升级的离线包
   * @param result   升级结果
   * @param callback 回调监听
   */
  final void onUpgradeFinished(List<BundleInfo> all, List<BundleQuery> result, IUCacheBundleInfoGetter callback) {
    // 升级回调：处理升级结果
    boolean callbackInvoked = false;
    // Results are handled in the order set by UCacheUtils.sortByPriority. Each query is checked
    // against the requested list, and the getter is passed only for names this call asked about,
    // so it can be answered once per such name. all must be non-null whenever results are present.
    if (result != null && !result.isEmpty()) {
      // 按优先级排序
      UCacheUtils.sortByPriority(result);
      for (BundleQuery query : result) {
        // 是否为本次请求的离线包
        boolean managerCall = false;
        for (BundleInfo info : all) {
          if (info.mName.equals(query.bundleName)) {
            managerCall = true;
            break;
          }
        }

        // 检测对应的离线包是否正在使用
        final BundleHandler handler = bundleStorage.handlers.get(query.bundleGroup);
        // A bundle whose group handler reports isLoaded is skipped with a warning only in
        // background upgrades, which have a null callback; when a callback is present the bundle
        // is still updated.
        boolean isHandled = handler instanceof ExtendedBundleHandler ? ((ExtendedBundleHandler) handler).isLoaded() : false;
        // 上报事件;升级回调时 本地的bundle使用
        if (isHandled && callback == null) {
          UCacheStats.reportWarning(query.bundleName, "do upgrade bundle when bundle in use.");
        } else {
          if (managerCall) {
            handleUpgradeResult(query, callback);
            callbackInvoked = true;
          } else {
            handleUpgradeResult(query, null);
          }
        }
      }
      // One bundle-info write covers every record changed in the loop.
      saveBundleInfo();
    } else {
      UCacheLog.log("on upgrade finished, no need to download or upgrade");
    }
    // 没有回调过
    if (!callbackInvoked) {
      // Answers with null when no requested name came back, so the caller is not left waiting when
      // the server returned nothing for its names.
      notifyGetter(callback, null, IUCacheBundleInfoGetter.CacheType.NONE);
    }
    // 重试下载失败的离线包
    if (bundleInfos == null) {
      return;
    }
    // Then retries every record in the whole map whose download occasion is 1 and whose state is
    // failed, not only records from this result. RetryListener announces only successes, and each
    // record needs dlInfo set.
    final List<BundleInfo> retryList = new ArrayList<BundleInfo>();
    for (BundleInfo info : bundleInfos.values()) {
      if (info.dlInfo.dlOccasion == 1 && info.dlState == BundleInfo.STATE_FAILED) {
        retryList.add(info);
      }
    }
    if (retryList.size() <= 0) {
      return;
    }
    final BundleResultCallback retryListener = new RetryListener(this);
    for (BundleInfo item : retryList) {
      downloadBundle(item, retryListener);
    }
  }

  /**
   * 处理单个离线包的升级结果：下线或更新
   */
  private void handleUpgradeResult(BundleQuery query, IUCacheBundleInfoGetter callback) {
    // Hardcoded names are not upgraded here; the getter gets the current record. Response type 4
    // removes the bundle and answers null, and every other type goes to applyUpgrade.
    if (query == null || query.bundleName == null) {
      return;
    }
    if (hardcodeBundles.containsKey(query.bundleName)) {
      notifyGetter(callback, bundleInfos.get(query.bundleName), IUCacheBundleInfoGetter.CacheType.NONE);
      return;
    }
    UCacheLog.log("on upgrade result :" + query.bundleName + " ver:" + query.mVersion + " resp_type:" + query.responseType);
    if (query.responseType == 4) {
      // 离线包标记下线
      offlineBundleByName(query.bundleName);
      notifyGetter(callback, null, IUCacheBundleInfoGetter.CacheType.NONE);
    } else {
      applyUpgrade(query, callback);
    }
  }

  /**
   * 升级回调, 1.检测版本号是否有效 2.创建下载任务并且发起下载请求 3.进行升级后的操作
   *
   * @param query    BundleQuery信息对象
   * @param callback 回调监听
   */
  private void applyUpgrade(final BundleQuery query, final IUCacheBundleInfoGetter callback) {
    // 版本号合法性检验
    if (!isVersionValid(query)) {
      // When the same version is already ready locally, the local record is returned and nothing
      // is downloaded.
      notifyGetter(callback, bundleInfos.get(query.bundleName), IUCacheBundleInfoGetter.CacheType.Local);
      return;
    }
    // 由对应的处理器生成离线包信息
    final BundleInfo bundle = bundleStorage.load(query);
    if (bundle == null) {
      notifyGetter(callback, bundle, IUCacheBundleInfoGetter.CacheType.NONE);
      return;
    }
    bundleInfos.put(bundle.mName, bundle);
    // 通知离线包信息变更
    bundleListener.notifyBundleChanged(bundle);
    // 不需立即下载时直接回调
    if (!isSilentDownload(query)) {
      notifyGetter(callback, bundle, IUCacheBundleInfoGetter.CacheType.NONE);
      return;
    }
    final List<BundleQuery> downloads = new ArrayList<BundleQuery>();
    downloads.add(query);
    // On completion, a missing record or path counts as failure and only the map is saved; success
    // notifies listeners with the map's current record for that name. In both cases the getter
    // receives the downloaded info.
    BundleResultCallback downloaded = new BundleResultCallback() {
      @Override
      public final void onResult(final BundleInfo info) {
        if (info == null || info.mPath == null) {
          UCacheLog.log("onBundleDownloadError : " + query.bundleName);
          bundleThread.mHandler.post(new SaveTask(BundleManager.this));
        } else {
          UCacheLog.log("onBundleReceived : " + info.mName + " version : " + info.mVersion);
          bundleListener.notifyBundleReady(bundleInfos.get(info.mName));
        }
        notifyGetter(callback, info, IUCacheBundleInfoGetter.CacheType.NONE);
      }
    };
    downloadBundles(downloads, downloaded);
  }

  /**
   * 检测版本号是否需要更新<br>
   * 本地已有相同版本且可用时返回false
   */
  private boolean isVersionValid(BundleQuery query) {
    // Returns false only when a local record exists with an equal version and a ready state. For
    // example, local 1.2 ready with query 1.2 gives false, while local 1.2 failed, or query 1.3,
    // gives true.
    BundleInfo info = bundleInfos.get(query.bundleName);
    if (info == null || !(NumberParser.equals(info.mVersion, query.mVersion)) || info.dlState != BundleInfo.STATE_READY) {
      UCacheLog.log("checkVersionValid true, current " + (info != null?info.mVersion:"null") + " target " + query.mVersion);
      return true;
    }
    UCacheLog.log("updateBundleRegular failed for version is updated: ");
    return false;
  }

  /**
   * 判断下载时机是否为立即下载
   *
   * @param query BundleQuery信息
   * @return 是否立即下载
   */
  private static boolean isSilentDownload(BundleQuery query) {
    // dl_occasion 1 means download now; getDownloadOccasion returns the default 2 when the extra
    // is missing.
    return query.getDownloadOccasion() == 1;
  }

  /**
   * 根据名称下线离线包
   *
   * @param bundleName 离线包名称
   */
  private void offlineBundleByName(String bundleName) {
    // A record without a path is left in the map, since there is no directory to remove.
    BundleInfo info = bundleInfos.get(bundleName);
    if (info != null && info.mPath != null) {
      removeBundle(info);
    }
  }

  /**
   * 删除离线包文件并从离线包列表中移除
   *
   * @param bundleInfo 离线包信息
   */
  private void removeBundle(BundleInfo bundleInfo) {
    // Deletes the directory first, then removes the record and rewrites the file before listeners
    // are told.
    FileUtils.deleteDir(bundleInfo.mPath);
    // 删除Cache
    bundleInfos.remove(bundleInfo.mName);
    // 保存离线包信息
    saveBundleInfo();
    UCacheLog.log("offlineBundle successfully:" + bundleInfo.mName);
    // 通知离线包已移除
    bundleListener.notifyBundleRemoved(bundleInfo);
  }

  /**
   * 设置内置离线包 1.新bundle版本号不高于老bundle时不处理 2.新bundle解压到对应目录 3.bundles信息更新 4.通知状态
   *
   * @param newBundle 新离线包句柄
   * @param zipPath   离线包存储的地址
   * @param from      1 from zip path 2 from assets
   */
  public final void setHardcode(BundleInfo newBundle, String zipPath, int from) {
    // A from value of 1 means zipPath is an archive file, and 2 means it names an asset; results
    // go back to the main thread as ResultNotifier codes.
    setHardcodeAsync(newBundle, zipPath, from, null);
  }

  /**
   * @param from 1 unzip from zip path 2 unzip from assets
   */
  private void setHardcodeAsync(final BundleInfo newBundle, final String zipPath, final int from, final Marker marker) {
    bundleThread.mHandler.post(new Runnable() {
      @Override
      public final void run() {
        // 1. load existing bundle-info.
        if (bundleInfos.containsKey(newBundle.mName)) {
          final String existingVer = bundleInfos.get(newBundle.mName).mVersion;
          final String newVer = newBundle.mVersion;
          if (VersionNumber.compare(existingVer, newVer) >= 0) {
            UCacheLog.log("setHardcode with oldVersion bundle, old:" + existingVer + " new:" + newVer);
            mUiHandler.post(new ResultNotifier(BundleManager.this, null, 1, newBundle));
            return;
          }
          UCacheLog.log("setHardcode with newVersion bundle, old:" + existingVer + " new:" + newVer);
        } else {
          UCacheLog.log("setHardcode with newVersion bundle");
        }
        final String dstPath = BundlePaths.bundleRootDir + newBundle.bundleType + "/" + newBundle.mName;
        // Code 2 reports an unzip failure or, for assets, a work path outside the root; code 3
        // reports an unknown from value.
        switch (from) {
          case 1:
            if (!unzipBundle(zipPath, dstPath)) {
              mUiHandler.post(new ResultNotifier(BundleManager.this, null, 2, newBundle));
              return;
            }
            break;
          case 2:
            // 先从assets复制到工作目录再解压
            final String wkFolder = BundlePaths.bundleRootDir + "hardcode";
            FileHelper.mkdirsStatus(wkFolder);
            final String wkFile = wkFolder + "/" + newBundle.mName;
            if (!isUnderBundleRoot(wkFile)) {
              mUiHandler.post(new ResultNotifier(BundleManager.this, null, 2, newBundle));
              return;
            }
            FileHelper.copyAsset(UCacheGlobals.sContext.getAssets(), zipPath, wkFile);
            if (!unzipBundle(wkFile, dstPath)) {
              mUiHandler.post(new ResultNotifier(BundleManager.this, null, 2, newBundle));
              return;
            }
            break;
          default:
            mUiHandler.post(new ResultNotifier(BundleManager.this, null, 3, newBundle));
            return;
        }
        // 2. save the bundle-info and update state.
        newBundle.mPath = dstPath;
        newBundle.dlState = BundleInfo.STATE_READY;
        bundleInfos.put(newBundle.mName, newBundle);
        bundleStorage.update(newBundle);
        saveBundleInfo();
        UCacheLog.log("setHardcode success " + newBundle.mName + " : " + newBundle.mVersion);
        // 3. notify the listener.
        bundleListener.notifyBundleReady(bundleInfos.get(newBundle.mName));
        mUiHandler.post(new ResultNotifier(BundleManager.this, null, 0, newBundle));
      }
    });
  }

  /**
   * Callback of save bundle info done.
   */
  public interface SaveCallback {

    /**
     * 保存完成回调
     *
     * @param success saving bundle info ok?
     */
    void onSaved(boolean success);

  }

}
