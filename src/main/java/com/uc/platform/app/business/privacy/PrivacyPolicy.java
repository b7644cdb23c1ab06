package com.uc.platform.app.business.privacy;

import com.uc.platform.framework.util.PrefsUtil;

/**
 * 隐私政策
 */
public final class PrivacyPolicy {

  public AcceptCallback callback;

  /**
   * Shows the policy until acceptance has been stored; a missing key counts as not accepted.
   */
  public static boolean shouldShowPrivacy() {
    return !PrefsUtil.getBoolean("3F456909739EFF70DE8B2D238C110F88", "SP_KEY_HAS_PRIVACY_POLICY", false);
  }

  public interface AcceptCallback {
    void onPrivacyAccepted();
  }
}
