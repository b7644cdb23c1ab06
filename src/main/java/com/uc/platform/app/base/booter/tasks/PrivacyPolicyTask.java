/*
 * Shows the privacy license dialog at boot and keeps the boot sequence waiting until the policy is
 * accepted. Acceptance runs MainAppLike's post-privacy initialisation and then finishes the task.
 * Both canStart and run check PrivacyPolicy.shouldShowPrivacy. If run finds the dialog is no
 * longer needed, it goes straight down the accepted path. An exposure event is logged each time
 * the dialog is shown.
 */
package com.uc.platform.app.base.booter.tasks;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.view.ContextThemeWrapper;

import com.uapp.chihuo.R;
import com.uc.platform.account.stats.AccountTracker;
import com.uc.platform.app.MainAppLike;
import com.uc.platform.app.business.privacy.PrivacyDialog;
import com.uc.platform.app.business.privacy.PrivacyLicenseDialog;
import com.uc.platform.app.business.privacy.PrivacyPolicy;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.framework.booter.BooterTask;
import com.uc.platform.framework.util.Analytics;
import com.uc.platform.task.annotation.InitTask;

/**
 * 隐私协议
 */
@InitTask(force = true, taskId = "privacyPolicy")
public class PrivacyPolicyTask extends BooterTask {
    public PrivacyPolicyTask(String name) {
        super(name);
        // Manual finish keeps later tasks waiting until finish() is called in the accept callback.
        setManualFinish();
    }

    @Override
    public boolean canStart() {
        // When this returns false, the booter does not start the task.
        return PrivacyPolicy.shouldShowPrivacy();
    }

    @Override
    public void run() {

        PrivacyPolicy policy = new PrivacyPolicy();
        // finish is called only from this callback, so the task stays open until acceptance is
        // reported.
        PrivacyPolicy.AcceptCallback callbackStarter = new PrivacyPolicy.AcceptCallback() {
            @Override
            public void onPrivacyAccepted() {
                // 接受了隐私政策
                MainAppLike.Companion.initAfterPrivacy();

                finish();
            }
        };

        // The check is repeated because the state can change between canStart and run; in that
        // case acceptance is simulated without showing anything.
        if (!PrivacyPolicy.shouldShowPrivacy()) {
            callbackStarter.onPrivacyAccepted();
            return;
        } else {
            policy.callback = callbackStarter;
        }

        Activity aty = AppContext.getInstance().getTopActivity();
        // The top activity is wrapped in the NormalDialog theme so the dialog inherits that style.
        Context ctx = new ContextThemeWrapper(aty, R.style.NormalDialog);

        PrivacyDialog dialog = new PrivacyLicenseDialog(ctx, new PrivacyPolicy.LicenseChoice(policy));
        Window window = dialog.mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // The dialog is shown before its content view is set, and the full width is applied after
        // both steps.
        dialog.mDialog.show();
        dialog.mDialog.setContentView(dialog.createContentView(LayoutInflater.from(dialog.mContext)));
        WindowManager.LayoutParams params = dialog.mDialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.mDialog.getWindow().setAttributes(params);
        // Touching outside the dialog does not dismiss it, so a choice must be made inside it.
        dialog.mDialog.setCanceledOnTouchOutside(false);

        // Records that the authorisation dialog was shown, with event params built from a null
        // argument.
        Analytics.exposure("page_foodie_startup", "auth_exp", "foodie", "foodie", "auth", "auth", AccountTracker.buildEventParams(null));
    }
}
