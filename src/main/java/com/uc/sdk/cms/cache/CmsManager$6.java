/*
 * A runnable that fetches the CMS data item for one resource code through getCMSDataItem and
 * notifies that code's listeners. No notification is sent when no item is found.
 */
package com.uc.sdk.cms.cache;

import com.uc.sdk.cms.model.CMSDataManager;
import com.uc.sdk.cms.model.bean.CMSDataItem;

public final class CmsManager$6 implements Runnable {
   final CmsManager cmsManager;
   final String resCode;

   public CmsManager$6(CmsManager manager, String resCode) {
      this.cmsManager = manager;
      this.resCode = resCode;
   }

   @Override
   public final void run() {
      CMSDataItem dataItem = CMSDataManager.getCMSDataItem(this.resCode);
      if (dataItem != null) {
         ListenerRegistry.ListenerRegistryHolder.getInstance().notifyDataChanged(this.resCode, dataItem);
      }

   }
}
