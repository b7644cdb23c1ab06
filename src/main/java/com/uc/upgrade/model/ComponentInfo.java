package com.uc.upgrade.model;

/**
 * 下发的组件信息
 *
 */
public interface ComponentInfo {
    /**
     * 是否存在新的组件
     *
     * @return true 存在新组件；false 不存在新组件
     */
    boolean hasNewVersion();

    /**
     * 是否削峰
     *
     * @return true 削峰；false 不削峰
     */
    boolean isCutPeak();

    /**
     * 获取发布类型
     *
     * @return 发布类型
     */
    int getPublishType();

    /**
     * 获取描述
     *
     * @return 新组件的描述
     */
    String getDescription();

    /**
     * 获取新组件的下载地址
     *
     * @return 新组件的下载链接
     */
    String getDownloadUrl();

    /**
     * 获取文件的md5
     *
     * @return 返回md5文件
     */
    String getMd5();

    /**
     * 获取组件名称
     *
     * @return 组件名称
     */
    String getName();

    /**
     * 获取下载文件的大小
     *
     * @return 下载文件大小
     */
    int getSize();

    /**
     * 获取新版本号
     *
     * @return 新组件的版本号
     */
    String getVersion();

    /**
     * 获取扩展字段信息。
     *
     * @param key 扩展字段的key
     * @return key 对应的value
     */
    String getExtra(String key);
}
