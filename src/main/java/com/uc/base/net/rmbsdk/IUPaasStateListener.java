/*
 * Single-method callback that receives an int state through onUpaasStateChange.
 */
package com.uc.base.net.rmbsdk;

/**
 * 状态监听
 */
public interface IUPaasStateListener {
    void onUpaasStateChange(int state);
}
