/*
 * Holds one process-wide EfsReporter and a lazily built map of common record headers. initEfs
 * builds the reporter once, under a class lock, and supplies getCommonHeaders as the public
 * parameters for every record. getSdkConfig, commitRecordLogByEfs and sendSync only reach the
 * reporter once it exists. getSdkConfig returns an empty map before then, and commitRecordLogByEfs
 * drops the log. sendSync calls initEfs itself. initWpk sends the same key, secret, user id and
 * headers to UCCore's WPK.
 */
package com.uc.platform.app.feature.stat;

import android.app.Application;

import com.efs.sdk.base.EfsReporter;
import com.efs.sdk.base.http.HttpResponse;
import com.efs.sdk.base.protocol.record.EfsJSONLog;
import com.uc.platform.base.PlatformInnerAPI;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.framework.util.IdUtil;
import com.uc.webview.export.extension.UCCore;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class StatsReporter {
  /*
   * 访问efs相关
   */
  private static final String APP_KEY = "YOUR_APP_ID";
  private static final String APP_SECRET = "YOUR_APP_SECRET";
  private static EfsReporter reporter;
  private static Map<String, String> commonHeaders;

  /**
   * Any exception during building is swallowed, which leaves reporter null. Later calls here try
   * again, and the other methods treat a null reporter as "not ready".
   */
  public static void initEfs(Application application) {
    try {
      if (reporter == null) {
        synchronized (StatsReporter.class) {
          if (reporter == null) {
            reporter = new EfsReporter.Builder(application, APP_KEY, APP_SECRET)
                .uid(IdUtil.getUtdid())
                .debug(false)
                .printLogDetail(false)
                .publicParams(new EfsReporter.Builder.IPublicParams() {
                  @Override
                  public Map<String, String> getRecordHeaders() {
                    // Each record asks for headers through this callback, and all of them get the
                    // same cached map.
                    return getCommonHeaders();
                  }
                }).build();
          }
        }
      }
    } catch (Exception e) {

    }
  }

  /**
   * Filled once from the APK info and cached afterwards, so values that change later in the
   * process are not picked up.
   */
  public static Map<String, String> getCommonHeaders() {
    if (commonHeaders == null) {
      synchronized (StatsReporter.class) {
        if (commonHeaders == null) {
          commonHeaders = new HashMap<String, String>();
          String bver = PlatformInnerAPI.apkInfo().getAppVersionName(); // 主版本号
          commonHeaders.put("bver", bver);
          String bsver = PlatformInnerAPI.apkInfo().getAppSubversion(); // 子版本号
          commonHeaders.put("bsver", bsver);
          String product = PlatformInnerAPI.apkInfo().getAppPrd(); // 产品名
          commonHeaders.put("product", product);
          String bserial = PlatformInnerAPI.apkInfo().getAppBuildSequence(); // 内部构建号
          commonHeaders.put("bserial", bserial);
        }
      }
    }
    return commonHeaders;
  }

  public static Map<String, Object> getSdkConfig() {
    if (reporter == null) {
      return Collections.emptyMap();
    }
    return reporter.getAllSdkConfig();
  }

  public static void commitRecordLogByEfs(String module, Map<String, Object> map) {
    EfsJSONLog log = new EfsJSONLog(module);
    // The log is built before the null check, but it is only sent when a reporter exists.
    log.putMap(map);

    if (reporter == null) {
      return;
    }
    reporter.send(log);
  }

  public static HttpResponse sendSync(String url, int contentType, String stringContent, boolean isgzip,
      File fileContent) {
    // Initializes first with the application held in AppContext, so sending works even if initEfs
    // has not been called yet.
    initEfs(AppContext.getInstance().mApplication);
    if (reporter == null) {
      // Returns null when the reporter could not be built.
      return null;
    }
    // content type and gzip flag are fixed, the passed values are not used
    return reporter.sendSyncImediatelly(url, 5, stringContent, false, fileContent);
  }

  /**
   * 初始化WPK
   */
  public static void initWpk() {
    // Nothing here guards against repeat calls, so each call passes a fresh config to UCCore.
    Map<String, Object> wpkConfig = new HashMap<String, Object>();
    wpkConfig.put("context", AppContext.getInstance().mContext);
    wpkConfig.put("appid", APP_KEY);
    wpkConfig.put("app_secret", APP_SECRET);
    wpkConfig.put("debug", false);
    wpkConfig.put("gate_way_https", true);
    wpkConfig.put("local_encode", true);
    wpkConfig.put("upload_encode", true);
    wpkConfig.put("uid", IdUtil.getUtdid());
    try {
      UCCore.initWpk(wpkConfig);
      // Shares the EFS headers, so both channels tag data with the same version and product
      // fields.
      UCCore.setWpkCommonCustomFields(getCommonHeaders());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
