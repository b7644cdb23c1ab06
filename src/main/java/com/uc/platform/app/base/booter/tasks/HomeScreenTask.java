/*
 * Opens the home page at boot when appropriate, then refreshes the account profile and may prompt
 * a returning user to choose tags. Cold boots always qualify. Other boot types qualify only when
 * at most one activity is tracked. Either way, the user must be logged in. The time this step ran
 * is stored in BootTimes whether or not home was opened.
 */
package com.uc.platform.app.base.booter.tasks;

import com.uc.account.sdk.data.AccountInfo;
import com.uc.platform.account.AccountManager;
import com.uc.platform.account.login_guide.LoginHelper;
import com.uc.platform.account.util.UserPrefs;
import com.uc.platform.account.tags.TagLogger;
import com.uc.platform.account.tags.UserTagManager;
import com.uc.platform.account.tags.UserTagManager$1;
import com.uc.platform.app.base.booter.Booter;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.framework.booter.BootTimes;
import com.uc.platform.framework.booter.BootType;
import com.uc.platform.framework.booter.BooterTask;
import com.uc.platform.service.module.home.IHomeProvider;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.platform.task.annotation.InitTask;
import com.uc.util.base.thread.BackgroundExecutor;

@InitTask(force = true, taskId = "homeScreen")
public class HomeScreenTask extends BooterTask {
    public HomeScreenTask(String name) {
        super(name);
    }

    @Override
    public void run() {
        boolean show = true;

        // The ordinal comparison matches the two cold-start constants exactly, the same as
        // comparing the enum values.
        if (Booter.getBootType().ordinal() == BootType.COLD_THIRD.ordinal() || Booter.getBootType().ordinal() == BootType.COLD_NORMAL.ordinal()) {
            // 冷启动时直接展示首页
        } else {
            AppContext appContext = AppContext.getInstance();
            for (int i = 0; i < appContext.activityStates.size(); i++) {
                Object clazz = appContext.activityStates.valueAt(i);
                new StringBuilder().append("Activity map:").append(clazz);
            }
            // For example, a warm start with one tracked activity opens home, while two tracked
            // activities mean another screen is already up, so home is skipped.
            show = appContext.activityStates.size() <= 1;
        }

        // Logged-out users get neither the home page nor the profile refresh.
        if (show && LoginHelper.isLogin()) {
            IHomeProvider homeProvider = ServiceLocator.getInstance().getService(IHomeProvider.class);
            if (homeProvider != null) {
                homeProvider.openHome();
            }
            // The tag check runs only after the profile refresh calls back.
            AccountManager.getInstance().refreshAccountProfile(accountInfo -> checkUserTag(accountInfo));
        }
        // This timestamp is recorded even when home was not opened.
        BootTimes.homeScreenShown = System.currentTimeMillis();
    }

    /**
     * Applies only to users who are not new. The tag dialog is needed while the
     * "user_playtag_dialog" counter is 0 or below, and an unset counter reads as 0. If home is the
     * current screen, the dialog is shown now. Otherwise a UserTagManager$1 task is posted to run
     * after 1000 ms.
     */
    private static void checkUserTag(AccountInfo accountInfo) {
        if (!AccountManager.isNewUser()) {
            int shownCount = UserPrefs.getInt("user_playtag_dialog", 0);
            AccountManager.getInstance();
            boolean needUpdate = shownCount <= 0;

            if (needUpdate) {
                TagLogger.log("check need update user tag");
                IHomeProvider homeProvider = ServiceLocator.getInstance().getService(IHomeProvider.class);
                if (homeProvider != null && homeProvider.isHome()) {
                    TagLogger.log("check need update user tag immediately");
                    UserTagManager.showTagDialog();
                } else {
                    TagLogger.log("check need update user tag delay");
                    BackgroundExecutor.postDelayed(2, new UserTagManager$1(), 1000L);
                }
            }
        }
    }
}
