package com.uc.apollo.media.dlna;

import com.uc.apollo.annotation.KeepForRuntime;
import com.uc.apollo.media.dlna.privy.DMCImpl;

/**
 * DLNA 控制端接口
 *
 * 使用流程：
 * DLNAMediaController.addListener(listener);
 * DLNAMediaController.open();
 * ...
 * DLNAMediaController.setUrl(ID, url);
 * ...
 * DLNAMediaController.close();
 * DLNAMediaController.removeListener(listener);
 */
@SuppressWarnings("unused")
@KeepForRuntime
public class DLNAMediaController {

    /**
     * Names of the playback actions. These strings identify each action, so changing one changes
     * what matches it.
     */
    @KeepForRuntime
    public interface ActionName {
        String SET_URL = "SetUrl";
        String START = "Start";
        String SEEK = "Seek";
        String PAUSE = "Pause";
        String STOP = "Stop";
    }

    /**
     * 添加 DLNAMediaControllerListener，当有设备列表改变时通知listener
     * @param listener - 要接受消息的listener
     */
    public static void addListener(DLNAMediaControllerListener listener) {
        DMCImpl.addListener(listener);
    }

    /**
     * 移除 DLNAMediaControllerListener
     * @param listener - 不再需要接收消息的listener
     */
    public static void removeListener(DLNAMediaControllerListener listener) {
        DMCImpl.removeListener(listener);
    }

    /**
     * 获取设备列表
     * @return 设备列表
     */
    public static DLNADevInfo[] getDLNADevInfos() {
        return DMCImpl.getDeviceList();
    }

    /**
     * Counts the entries in the device map rather than building the array that getDLNADevInfos
     * returns.
     */
    public static int getDLNADevInfoCount() {
        return DMCImpl.getDeviceMap().size();
    }

    /**
     * 启用切换功能
     * @return 是否启用成功
     */
    public static boolean enable() {
        return DMCImpl.enable();
    }

    /**
     * 打开并启动控制播放动作的服务
     */
    public static void acquire() {
        // Alias for open(); both go through the same path.
        open();
    }

    /**
     * 关闭并停止控制播放动作的服务
     */
    public static void release() {
        // Alias for close(); both go through the same path.
        close();
    }

    /**
     * 打开并启动控制播放动作的服务
     */
    public static void open() {
        DMCImpl.open();
    }

    /**
     * 关闭并停止控制播放动作的服务
     */
    public static void close() {
        DMCImpl.close();
    }

    /**
     * 刷新设备列表
     */
    public static void refresh() {
        DMCImpl.refresh();
    }

    /**
     * 设置DLNA中渲染界面的媒体播放URL
     * @param ID  - 目标渲染设备标识符
     * @param url - 设置的媒体播放URL
     */
    public static void setUrl(String ID, String url) {
        setUrl(ID, url, null);
    }

    /**
     * 设置DLNA中渲染界面的媒体播放URL
     * @param ID       - 目标渲染设备标识符
     * @param url      - 设置的媒体播放URL
     * @param metadata - 元信息数据
     */
    public static void setUrl(String ID, String url, String metadata) {
        DMCImpl.setUrl(ID, url, metadata);
    }

    /**
     * 开始指定设备上原地址播放
     * 调用此方法之前要调用setUrl设置播放地址
     * @param ID - 目标渲染设备
     */
    public static void start(String ID) {
        DMCImpl.start(ID);
    }

    /**
     * 设置DLNA中渲染界面的媒体播放Seek
     * @param ID        - 目标渲染设备标识符
     * @param position  - 播放位置
     */
    public static void seek(String ID, int position) {
        DMCImpl.seek(ID, position);
    }

    /**
     * 设置DLNA中渲染界面的媒体暂停
     * @param ID - 目标渲染设备标识符
     */
    public static void pause(String ID) {
        DMCImpl.pause(ID);
    }

    /**
     * 设置DLNA中渲染界面的媒体播放停止
     * @param ID - 目标渲染设备标识符
     */
    public static void stop(String ID) {
        DMCImpl.stop(ID);
    }

    /**
     * 更新媒体时长信息
     * @param ID - 目标渲染设备标识符
     */
    public static void updateDuration(String ID) {
        DMCImpl.updateDuration(ID);
    }

    /**
     * 更新媒体播放位置
     * @param ID - 目标渲染设备标识符
     */
    public static void updateCurrentPosition(String ID) {
        DMCImpl.updateCurrentPosition(ID);
    }

    /**
     * 开始指定设备上指定地址播放
     * @param ID       - 目标渲染设备
     * @param url      - 播放地址
     * @param position - 开始播放位置
     */
    public static void start(String ID, String url, int position) {
        start(ID, url, position, null);
    }

    /**
     * 开始指定设备上指定地址播放
     * @param ID       - 目标渲染设备
     * @param url      - 播放地址
     * @param position - 开始播放位置
     * @param metadata - 元信息数据
     */
    public static void start(String ID, String url, int position, String metadata) {
        // Order matters: the url is set before start, and seek follows start. A position of 0 or
        // less skips the seek and plays from the beginning.
        setUrl(ID, url, metadata);
        start(ID);
        if (position > 0) {
            seek(ID, position);
        }
    }
}
