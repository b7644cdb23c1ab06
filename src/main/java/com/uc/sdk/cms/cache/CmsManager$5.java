/*
 * A runnable that looks up the data item for one resource code and notifies that code's listeners
 * only when CMSDataSelector reports the item is within its time range.
 */
package com.uc.sdk.cms.cache;

import com.uc.sdk.cms.model.CMSDataManager;
import com.uc.sdk.cms.model.CMSDataSelector;
import com.uc.sdk.cms.model.bean.CMSDataItem;

public final class CmsManager$5 implements Runnable {
   final CmsManager cmsManager;
   final String resCode;

   public CmsManager$5(CmsManager manager, String resCode) {
      this.cmsManager = manager;
      this.resCode = resCode;
   }

   @Override
   public final void run() {
      CMSDataItem dataItem = CMSDataManager.getDataItem(this.resCode);
      if (CMSDataSelector.isWithinTimeRange(dataItem)) {
         ListenerRegistry.ListenerRegistryHolder.getInstance().notifyDataChanged(this.resCode, dataItem);
      }

   }
}
