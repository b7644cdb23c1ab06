package com.uc.platform.app.business.privacy;

import com.uc.platform.account.stats.AccountTracker;
import com.uc.platform.framework.util.PrefsUtil;

public final class PrivacyPolicy$1 implements PrivacyLicenseDialog.Listener {
  final PrivacyPolicy policy;

  public PrivacyPolicy$1(PrivacyPolicy policy) {
    this.policy = policy;
  }

  @Override
  public final void onChoice(boolean agree) {
    if (agree) {
      AccountTracker.trackStartupPage("auth_authorize", "agree", null);
    } else {
      AccountTracker.trackStartupPage("auth_reject", "disagree", null);
    }
    if (agree) {
      // The acceptance is stored before the callback, so shouldShowPrivacy returns false inside
      // it; callback must be set or this throws.
      PrefsUtil.putBoolean("3F456909739EFF70DE8B2D238C110F88", "SP_KEY_HAS_PRIVACY_POLICY", true);
      policy.callback.onPrivacyAccepted();
      return;
    }
    // 不同意隐私政策时退出应用
    System.exit(0);
  }
}
