package com.elverix.falcon2;

import com.elverix.falcon2.base.IClock;

/**
 * Engine operations shared by the working and the no-op implementation.
 */
interface IFalcon {

    /**
     * 使用特效
     *
     * @param effectPath file/assets 路径
     */
    int setEffect(String effectPath);

    /**
     * 叠加特效
     *
     * @param effectPath jsonPath
     */
    void addEffect(String effectPath);

    /**
     * 叠加特效
     *
     * @param effect effect
     */
    void addEffect(Effect effect);

    /**
     * 直接设置美颜参数 已经过期
     *
     * @param param 美颜参数
     */
    @Deprecated
    void setBeautyParam(BeautyParam param);

    /**
     * 参数调整,移除特效
     *
     * @param effect effect or effectPath
     */
    void removeEffect(String effect);

    /**
     * 参数调整,禁用特效
     *
     * @param effect  effect or effectPath
     * @param disable disable
     */
    void disableEffect(String effect, boolean disable);

    /**
     * @param p p
     * @param v v
     */
    void setParam(int p, int v);

    /**
     * 特效画面位置上的偏移
     *
     * @param effect effect or effectPath
     * @param x      x
     * @param y      y
     * @param z      z
     */
    void setEffectPosition(String effect, float x, float y, float z);

    /**
     * 可选择的时间计算逻辑
     *
     * @param timer clock
     */
    void setTimer(IClock timer);

    /**
     * 返回处理后纹理
     *
     * @param textureId    textureId
     * @param width        width
     * @param height       height
     * @param encodeTexId  encodeTexId
     */
    int glProcess(int textureId, int width, int height, int encodeTexId);

    /**
     * Releases GL resources; call on the GL thread that ran glProcess.
     */
    void glDestroy();

    State getState();

    void init();

    void restart();

    void pause();

    void resume();
}
