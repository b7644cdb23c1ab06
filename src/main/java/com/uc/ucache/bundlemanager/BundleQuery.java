/*
 * Holds one server upgrade result for a bundle: name, version, group, download URLs, MD5, response
 * type and string extras. The two getters parse dl_occasion and dl_priority from the extras,
 * falling back to 2 when they are absent.
 */
package com.uc.ucache.bundlemanager;

import java.util.HashMap;

import com.uc.util.base.text.NumberParser;

/**
 * 查询信息
 */
public final class BundleQuery {

  /** 离线包名称 **/
  public String bundleName;
  /** 离线包升级时候接口返回版本号 **/
  public String mVersion;
  /** 离线包类型 **/
  public String bundleGroup;
  /** 离线包下载地址 **/
  String downloadUrl;
  /** 强制升级标识 **/
  public boolean forceFlag                = false;
  /** 接口升级返回数据的类型 **/
  public int     responseType             = -1;
  /** 扩展字段 **/
  public HashMap<String, String> extras;
  public String                  fallbackUrl;
  /** 离线包MD5 **/
  public String                  mMd5;

  public BundleQuery(String name, String url) {
    this.bundleName = name;
    this.downloadUrl = url;
  }

  /**
   * Without an extras map, every key yields null.
   */
  private String getExtra(String name) {
    if (extras != null) {
      return extras.get(name);
    }
    return null;
  }

  /**
   * 获取离线包的下载时机 默认值：2
   *
   * @return 离线包下载时机
   */
  public final int getDownloadOccasion() {
    // BundleManager downloads at once only when this returns 1.
    return NumberParser.parseInt(getExtra("dl_occasion"), 2);
  }

  /**
   * 获取离线包的下载优先级 默认值：2
   *
   * @return 离线包下载优先级
   */
  public final int getDownloadPriority() {
    return NumberParser.parseInt(getExtra("dl_priority"), 2);
  }

}
