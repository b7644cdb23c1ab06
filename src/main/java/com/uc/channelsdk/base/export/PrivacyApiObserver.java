/*
 * Declares four getters returning device identifier strings.
 */
package com.uc.channelsdk.base.export;

public interface PrivacyApiObserver {
    String getAndroidId();
    String getIMEI();
    String getIMSI();
    String getMacAddress();
}
