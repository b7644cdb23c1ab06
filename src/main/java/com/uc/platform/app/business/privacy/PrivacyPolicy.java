/*
 * Keeps whether the privacy policy was accepted in a preference flag and handles the license
 * dialog's answer. Agreeing stores the flag and notifies the callback; declining ends the process.
 * shouldShowPrivacy stays true until that flag is set.
 */
package com.uc.platform.app.business.privacy;

import com.uc.platform.account.stats.AccountTracker;
import com.uc.platform.framework.util.PrefsUtil;

/**
 * 隐私政策
 */
public final class PrivacyPolicy {

  /**
   * Must be set before the user agrees, because onChoice calls it without a null check.
   */
  public AcceptCallback callback;

  public static boolean shouldShowPrivacy() {
    return !PrefsUtil.getBoolean("3F456909739EFF70DE8B2D238C110F88", "SP_KEY_HAS_PRIVACY_POLICY", false);
  }

  public interface AcceptCallback {
    void onPrivacyAccepted();
  }

  /**
   * What the license dialog's buttons do for this policy.
   */
  public static final class LicenseChoice implements PrivacyLicenseDialog.Listener {
    final PrivacyPolicy policy;

    public LicenseChoice(PrivacyPolicy policy) {
      this.policy = policy;
    }

    @Override
    public final void onChoice(boolean agree) {
      if (agree) {
        AccountTracker.trackStartupPage("auth_authorize", "agree", null);
      } else {
        AccountTracker.trackStartupPage("auth_reject", "disagree", null);
      }
      // Both answers are tracked first. Only agreement stores the flag, which makes
      // shouldShowPrivacy return false.
      if (agree) {
        PrefsUtil.putBoolean("3F456909739EFF70DE8B2D238C110F88", "SP_KEY_HAS_PRIVACY_POLICY", true);
        policy.callback.onPrivacyAccepted();
        return;
      }
      // 不同意隐私政策时退出应用
      System.exit(0);
    }
  }
}
