/*
 * Returns the utdid from the config currently held by CmsConfigHolder.
 */
package com.uc.sdk.cms.track;

import com.uc.sdk.cms.config2.CmsConfigHolder;

public final class UtdidHelper {

    public static String getUtdid() {
        return CmsConfigHolder.getInstance().getConfig().getUtdid();
    }

}
