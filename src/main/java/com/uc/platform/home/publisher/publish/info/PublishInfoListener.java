package com.uc.platform.home.publisher.publish.info;

/**
 * 发布方案信息事件监听
 */
public interface PublishInfoListener {
    /**
     * 发布方案信息选择类型点击事件
     *
     * @param type 方案类型
     */
    void onTypeClick(int type);

    /**
     * 发布方案信息选择类型选中事件
     *
     * @param type     方案类型
     * @param isSwitch 是否切换
     */
    void onTypeSelected(int type, boolean isSwitch);

    /**
     * 发布方案信息取消类型选中事件
     *
     * @param type 方案类型
     */
    void onTypeReset(int type);
}
