/*
 * Finds the CMS-configured description whose actId equals the given id. It returns the first
 * match, or null when the config, its data list or a match is absent.
 */
package com.uc.platform.home.operations;

import android.text.TextUtils;

import com.uc.sdk.cms.CMSService;
import com.uc.sdk.cms.data.BaseCMSBizData;
import com.uc.sdk.cms.data.CMSData;

import java.util.List;

public final class ActivityDescriptionLookup {

    public static ActivityDescription findDescription(String actId) {
        CMSData cmsData = CMSService.getInstance().getDataConfig("cms_publisher_act_description", ActivityDescription.class);
        if (cmsData == null) {
            return null;
        }
        List<BaseCMSBizData> bizData = cmsData.getBizDataList();
        if (bizData == null) {
            return null;
        }
        for (BaseCMSBizData item : bizData) {
            ActivityDescription description = (ActivityDescription) item;
            // TextUtils.equals treats two nulls as equal, so a null actId matches the first record
            // that has no id.
            if (TextUtils.equals(description.actId, actId)) {
                return description;
            }
        }
        return null;
    }

}
