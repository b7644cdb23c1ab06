package com.uc.base.usertrack.viewtracker;

/**
 * Given to UTStatHelper.init: supplies the rules that view tags are reported by, and says whether
 * the activity lifecycle listener is wanted.
 */
public interface UTDataProvider {

    boolean needRegisterActivityLifecycle();

    UTRuleFinder getUTRuleFinder();
}
