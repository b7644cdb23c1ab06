/*
 * Callback with two events: items updated for one resource code, and a list of removed codes.
 */
package com.uc.sdk.cms.listener.callback;

import com.uc.sdk.cms.model.bean.CMSDataItem;

import java.util.List;

public interface ItemsListener {
    void onItemsUpdated(String resCode, List<CMSDataItem> items);
    void onCodesRemoved(List<String> codes);
}
