/*
 * Keeps one boolean flag in a named preferences store. Setting it writes true, while clearing it
 * removes the key entirely instead of writing false. A reader therefore finds either true or no
 * entry at all.
 */
package com.uc.platform.home.publisher.recovery;

import android.content.SharedPreferences;

import com.uc.platform.framework.util.PrefsUtil;

public final class RecoveryFlagStore {

    /**
     * 默认单例
     */
    public static final class SingletonHolder {
        /**
         * Created when the holder class is first loaded; setRecoveryFlag is static, so it does not
         * go through this instance.
         */
        private static final RecoveryFlagStore instance = new RecoveryFlagStore();

        public static RecoveryFlagStore getInstance() {
            return instance;
        }
    }

    private RecoveryFlagStore() {
    }

    // 是否需要恢复
    private static String PUBLISH_RECOVERY_FLAG = "publish_recovery_flag";

    public static void setRecoveryFlag(boolean flag) {
        if (flag) {
            PrefsUtil.putBoolean("3F456909739EFF70DE8B2D238C110F88", PUBLISH_RECOVERY_FLAG, true);
        } else {
            final SharedPreferences prefs = PrefsUtil.getPreferences("3F456909739EFF70DE8B2D238C110F88");
            if(prefs != null) {
                // Any failure while clearing is caught and printed, so clearing never throws to
                // the caller; commit writes synchronously rather than in the background.
                try {
                    SharedPreferences.Editor editor = prefs.edit();
                    if(editor != null){
                        editor.remove(PUBLISH_RECOVERY_FLAG);
                        editor.commit();
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
    }
}
