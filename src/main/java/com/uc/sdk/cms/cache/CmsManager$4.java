/*
 * A runnable that reads the current parameter config for one resource code and passes it to that
 * code's ParamConfigHandler listeners.
 */
package com.uc.sdk.cms.cache;

import com.uc.sdk.cms.utils.Logger;
import com.uc.sdk.cms.utils.StringUtils;

public final class CmsManager$4 implements Runnable {
   final CmsManager cmsManager;
   final String resCode;

   public CmsManager$4(CmsManager manager, String resCode) {
      this.cmsManager = manager;
      this.resCode = resCode;
   }

   @Override
   public final void run() {
      // The null default means a missing or empty config returns null, and then nothing is sent.
      String paramConfig = this.cmsManager.getParamConfig(this.resCode, (String)null);
      if (StringUtils.isNotEmpty(paramConfig)) {
         Logger.d("getParamConfigAndNotify resCode=" + this.resCode);
         ListenerRegistry.ListenerRegistryHolder.getInstance().notifyParamChanged(this.resCode, paramConfig);
      }

   }
}
