package com.uc.platform.account.tags;

import android.app.Activity;

import com.uc.platform.account.AccountManager;
import com.uc.platform.account.util.UserPrefs;
import com.uc.platform.framework.base.app.AppContext;

/**
 * The prompt that asks a returning user to pick play tags ("user_playtag_dialog" counts how often it was shown).
 */
public final class UserTagManager {
    static final String KEY_SHOWN_COUNT = "user_playtag_dialog";

    /**
     * Shows the tag prompt on the top activity and counts it as shown.
     */
    public static void showTagDialog() {
        Activity top = AppContext.getInstance().getTopActivity();
        // With no activity, the prompt is neither shown nor counted.
        if (top == null) {
            TagLogger.log("show user tag dialog: no activity");
            return;
        }
        AccountManager.showUserTagUpdateDialog(top);
        // Counted after the dialog call. A missing count reads as 0, so the first show stores 1.
        UserPrefs.saveInt(KEY_SHOWN_COUNT, UserPrefs.getInt(KEY_SHOWN_COUNT, 0) + 1);
        TagLogger.log("show user tag dialog");
    }
}
