/*
 * Holds one window's settings as plain mutable fields: behaviour flags, push and pop animations,
 * identifiers and layer choices, each read and written through its own getter and setter with no
 * checks between fields. Every field gets its default when the object is created. The one accessor
 * with logic is getAndroidWindowAnimation, which asks the framework for a value the first time it
 * is read while still unset.
 */
package com.uc.framework;

import android.view.animation.Animation;

public class AbstractWindowInfo {
    
    private boolean mTransparent = false;
    
    private boolean mWindowTransparent = false;
    
    /**
     * Defaults: single-top, acting as an Android window, context menu, swipe gesture and blur
     * background start enabled; background, hardware acceleration and the animating flag start
     * disabled.
     */
    private boolean mSingleTop = true;
    private boolean mEnableBackground = false;
    private boolean mEnableHardwareAcceleration = false;
    private boolean mActAsAndroidWindow = true;
    private boolean mUseContextMenu = true;
    private boolean mEnableSwipeGesture = true;
    private boolean mEnableBlurBackground = true;
    private boolean mIsAnimating = false;

    /**
     * All four animations start null and the getters return null until a setter stores one, so
     * callers must handle a missing animation.
     */
    private Animation mPushAnimation;
    private Animation mUnderPushAnimation;
    private Animation mPopAnimation;
    private Animation mUnderPopAnimation;

    private String mWindowNickName;

    /**
     * A window that never calls setUseLayerType stays on ONLY_USE_BASE_LAYER.
     */
    private AbstractWindow.WindowLayerType mUseLayerType =
        AbstractWindow.WindowLayerType.ONLY_USE_BASE_LAYER;

    /**
     * -1 marks the window type and class id as unassigned; nothing here replaces it, so they stay
     * -1 until a setter runs.
     */
    private int mWindowType = -1;
    private int mWindowClassId = -1;
    // -1 means not set yet, the framework default is loaded lazily
    private int mAndroidWindowAnimation = -1;

    /**
     * The static default is copied into this int field when the object is created, so changing
     * UcFrameworkApp.mDefaultLayerType later does not affect existing instances.
     */
    private int mLayerType = UcFrameworkApp.mDefaultLayerType;

    public void setTransparent(boolean isTransparent) {
        mTransparent = isTransparent;
    }
    
    public boolean isTransparent() {
        return mTransparent;
    }
    
    public void setWindowTransparent(boolean isTransparent) {
        mWindowTransparent = isTransparent;
    }
    
    public boolean isWindowTransparent() {
        return mWindowTransparent;
    }
    
    public void setSingleTop(boolean singleTop) {
        mSingleTop = singleTop;
    }
    
    public boolean isSingleTop() {
        return mSingleTop;
    }
    
    public void setUseLayerType(AbstractWindow.WindowLayerType useLayerType) {
        mUseLayerType = useLayerType;
    }
    
    public AbstractWindow.WindowLayerType getUseLayerType() {
        return mUseLayerType;
    }
    
    public int getWindowType() {
        return mWindowType;
    }
    
    public void setWindowType(int windowType) {
        mWindowType = windowType;
    }

    public int getWindowClassId() {
        return mWindowClassId;
    }

    public void setWindowClassId(int windowClassId) {
        mWindowClassId = windowClassId;
    }

    public boolean getUseContextMenu() {
        return mUseContextMenu;
    }

    public void setUseContextMenu(boolean bl) {
        mUseContextMenu = bl;
    }

    public boolean isEnableHardwareAcceleration() {
        return mEnableHardwareAcceleration;
    }

    public void setEnableHardwareAcceleration(boolean enable) {
        mEnableHardwareAcceleration = enable;
    }

    public void setEnableBackground(boolean enable) {
        mEnableBackground = enable;
    }

    public boolean isEnableBackground() {
        return mEnableBackground;
    }

    public void setEnableSwipeGesture(boolean enable) {
        mEnableSwipeGesture = enable;
    }

    public boolean isEnableSwipeGesture() {
        return mEnableSwipeGesture;
    }

    public void setEnableBlurBackground(boolean enable) {
        mEnableBlurBackground = enable;
    }

    public boolean isEnableBlurBackground() {
        return mEnableBlurBackground;
    }

    /**
     * A stored flag only: nothing in this class sets or clears it, so it is true only while the
     * owner keeps it so.
     */
    public void setIsAnimating(boolean isAnimating) {
        this.mIsAnimating = isAnimating;
    }

    public boolean isAnimating() {
        return this.mIsAnimating;
    }

    public void setActAsAndroidWindow(boolean enabled) {
        mActAsAndroidWindow = enabled;
    }

    public boolean actAsAndroidWindow() {
        return mActAsAndroidWindow;
    }

    public Animation getPushAnimation() {
        return mPushAnimation;
    }

    public void setPushAnimation(Animation pushAnim) {
        mPushAnimation = pushAnim;
    }

    public Animation getUnderPushAnimation() {
        return mUnderPushAnimation;
    }

    public void setUnderPushAnimation(Animation pushAnim) {
        mUnderPushAnimation = pushAnim;
    }

    public Animation getPopAnimation() {
        return mPopAnimation;
    }

    public void setPopAnimation(Animation popAnim) {
        mPopAnimation = popAnim;
    }

    public Animation getUnderPopAnimation() {
        return mUnderPopAnimation;
    }

    public void setUnderPopAnimation(Animation popAnim) {
        mUnderPopAnimation = popAnim;
    }

    /**
     * While the field holds -1 the framework's window animation is fetched and cached, so later
     * calls skip the lookup; setAndroidWindowAnimation(-1) makes the next read fetch again, and if
     * the framework itself returns -1 the lookup repeats on every call.
     */
    public int getAndroidWindowAnimation() {
        if (mAndroidWindowAnimation == -1) {
            mAndroidWindowAnimation =
                UcFrameworkApp.getUcFramework().getAndroidWindowAnimation();
        }
        return mAndroidWindowAnimation;
    }

    public void setAndroidWindowAnimation(int animRes) {
        mAndroidWindowAnimation = animRes;
    }

    public String getWindowNickName() {
        return mWindowNickName;
    }

    public void setWindowNickName(String nickName) {
        mWindowNickName = nickName;
    }
    
    public int getLayerType() {
        return mLayerType;
    }
    
    public void setLayerType(int layerType) {
        mLayerType = layerType;
    }

}
