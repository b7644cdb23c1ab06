/*
 * Fixed integer identifiers for two layouts and nine views, grouped by kind in nested classes.
 */
package com.uc.tinker.upgrade;

public final class UpgradeResources {
    /**
     * These are static final int constants set from literals, so the compiler copies them into the
     * code that uses them. A change here only reaches code that is recompiled.
     */
    public static final class LayoutRes {
        public static final int activity_tinker_upgrade = 2131492901;
        public static final int upgrade_result = 2131493179;
    }

    public static final class IdRes {
        public static final int cancel_button = 2131296449;
        public static final int deploy_info_textView = 2131296571;
        public static final int deploy_result_textView = 2131296572;
        public static final int item_info_textView = 2131296789;
        public static final int item_result_textView = 2131296790;
        public static final int result_finish_button = 2131297182;
        public static final int result_layout = 2131297183;
        public static final int update_progress = 2131297557;
        public static final int update_tips = 2131297560;
    }
}
