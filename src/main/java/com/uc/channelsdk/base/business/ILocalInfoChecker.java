/*
 * Tells LocalInfoManager which URI schemes may carry a fingerprint.
 */
package com.uc.channelsdk.base.business;

public interface ILocalInfoChecker {

    boolean isSupportScheme(String scheme);

}
