/*
 * Returns the UTDevice id for the app context. The method is synchronized, so concurrent callers
 * get the id one at a time.
 */
package com.uc.platform.framework.util;

import com.uc.platform.framework.base.app.AppContext;
import com.ut.device.UTDevice;

public final class IdUtil {

    public static synchronized String getUtdid() {
        return UTDevice.getUtdid(AppContext.getInstance().mContext);
    }
}
