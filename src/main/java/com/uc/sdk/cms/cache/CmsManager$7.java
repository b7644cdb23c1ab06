/*
 * A runnable that forces an update check through the manager's item store and passes the caller's
 * callback along. When there is no saved summary info (it was never stored, or CmsManager$1
 * cleared it after an environment change), it asks for a full update. Otherwise it checks only
 * against that summary.
 */
package com.uc.sdk.cms.cache;

import com.uc.sdk.cms.listener.CMSUpdateCallback;
import com.uc.sdk.cms.model.CMSDataManager;
import com.uc.sdk.cms.utils.Logger;
import com.uc.sdk.cms.utils.SharedPreferencesUtils;
import com.uc.sdk.cms.utils.StringUtils;

public final class CmsManager$7 implements Runnable {
   final CmsManager cmsManager;
   final CMSUpdateCallback updateCallback;

   public CmsManager$7(CmsManager manager, CMSUpdateCallback callback) {
      this.cmsManager = manager;
      this.updateCallback = callback;
   }

   @Override
   public final void run() {
      CMSDataManager store = this.cmsManager.itemStore;
      CMSUpdateCallback callback = this.updateCallback;
      Logger.d("forceCheckUpdateDiff");
      String lastSumInfo = SharedPreferencesUtils.getString("cms_pref", "last_updated_suminfo", "");
      if (StringUtils.isEmpty(lastSumInfo)) {
         Logger.d("forceCheckUpdateDiff lastUpdatedSumInfo isEmpty.");
         store.checkUpdateAll(callback);
      } else {
         store.checkUpdateBySumInfo(lastSumInfo, callback);
      }
   }
}
