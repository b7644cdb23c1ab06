/*
 * Mutable holder of beauty-effect settings: public float strengths, an integer blur count and
 * boolean switches, each field starting at a preset default.
 */
package com.elverix.falcon2;

public class BeautyParam {

    public float buff = 0.6f;
    public float vivid = 0.6f;
    public float bright = 0.7f;
    //美型
    public float slimFace = 0.9f;
    //美白，磨皮强度
    public int blurCount = 2;
    /**
     * 以下参数无需设置,由是否有美白磨皮,美型控制
     */
    public boolean enableBeauty = false;
    public boolean enableSlimFace = false;
    public boolean enableLookup = true;
    //是否把参数下发底层
    public boolean doUpdateNextFrame = true;
}
