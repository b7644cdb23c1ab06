/*
 * Holds the dimension values one CMS stat event needs, copied from either a CMSData or a
 * CMSDataItem. StatDispatcher.buildMap then writes them into the event map under the cms_ keys.
 * The fields are package-private and are set only by the two factory methods.
 */
package com.uc.sdk.cms.track;

import androidx.annotation.NonNull;

import com.uc.sdk.cms.data.CMSData;
import com.uc.sdk.cms.model.bean.CMSDataItem;
import com.uc.sdk.cms.utils.StringUtils;

import java.util.List;

/**
 * 打点需要的维度数据
 * cms 数据打点时需要基础的一些维度信息，在这里集中维护
 */
public final class StatPayload {
    //用来区分该条事件的来源埋点
    String eventSub;
    String resCode;

    String mTestId;
    String mDataId;
    String mAppKey;
    String mCmsEvt;
    String priority;
    String testDataId;
    String mid;

    private StatPayload(String resCode) {
        // Every payload is tagged mainclient as its event source, whichever factory built it.
        this.eventSub = "mainclient";
        this.resCode = resCode;
    }

    public static StatPayload from(@NonNull String resCode, @NonNull CMSData data) {
        StatPayload payload = new StatPayload(resCode);
        payload.mTestId = data.getTestId();
        payload.mDataId = data.getDataId();
        payload.mAppKey = data.getAppKey();
        payload.mCmsEvt = data.getCmsEvt();
        // Priority is read as the support value named priority, while fromItem reads a field
        // directly.
        payload.priority = data.getSupportValue("priority");
        payload.testDataId = data.getTestDataId();
        payload.mid = joinMids(data.getMidList());
        return payload;
    }

    public static StatPayload fromItem(@NonNull String resCode, @NonNull CMSDataItem data) {
        StatPayload payload = new StatPayload(resCode);
        payload.mTestId = data.testId;
        payload.mDataId = data.dataId;
        payload.mAppKey = data.appKey;
        payload.mCmsEvt = data.cmsEvt;
        payload.priority = data.priority;
        payload.testDataId = data.testDataId;
        payload.mid = joinMids(data.getMidList());
        return payload;
    }

    private static String joinMids(List<String> midList) {
        if (midList == null || midList.size() == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder("@");
        for (String mid : midList) {
            if (StringUtils.isNotEmpty(mid)) {
                builder.append(mid).append("@");
            }
        }
        return builder.toString();
    }
}
