/*
 * Writes the A/B test and data ids into global stat properties as test_id and data_id,
 * initialising stats before each write.
 */
package com.uc.platform.app.feature.cms.abtest;

import com.uc.platform.app.feature.stat.ut.GlobalPropertyHelper;

public final class AbTestSync {

    public static void updateAbTestProperties(String test, String data) {
        GlobalPropertyHelper.UtStatInitializer.init();
        GlobalPropertyHelper.updateGlobalProperty("test_id", test);
        GlobalPropertyHelper.UtStatInitializer.init();
        GlobalPropertyHelper.updateGlobalProperty("data_id", data);
    }

}
