/*
 * Holds one CMS data entry as fastjson maps it from snake_case keys. equals and hashCode read the
 * same fields in the same order, so two entries that compare equal always hash alike. The entry
 * also has an identifier that switches to the test pairing when a test id is present, and a helper
 * that pulls the "mid" string out of each item object.
 */
package com.uc.sdk.cms.model.bean;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.uc.sdk.cms.utils.Logger;
import com.uc.sdk.cms.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CMSDataItem{
    @JSONField(name = "data_id")
    public String dataId;
    @JSONField(name = "test_id")
    public String testId; //可能为空
    @JSONField(name = "test_data_id")
    public String testDataId; //可能为空

    @JSONField(name = "data_type")
    public String dataType;
    @JSONField(name = "start_time")
    public String startTime;
    @JSONField(name = "end_time")
    public String endTime;
    @JSONField(name = "img_pack")
    public String imgPack;
    @JSONField(name = "chk_sum")
    public String chkSum;
    @JSONField(name = "cms_evt")
    public String cmsEvt;
    @JSONField(name = "app_key")
    public String appKey;
    @JSONField(name = "items")
    public List<JSONObject> items;
    /**
     * Neither equals nor hashCode reads this field, so two entries that differ only in priority
     * count as equal.
     */
    @JSONField(name = "priority")
    public String priority;
    @JSONField(name = "extra_data")
    public JSONObject extraData;

    /**
     * Compares every mapped field except priority. dataId and dataType are called directly, so
     * they must be non-null on this object; every other field treats two nulls as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (!(o instanceof CMSDataItem)) return false;

        CMSDataItem that = (CMSDataItem) o;

        if (!dataId.equals(that.dataId)) return false;
        if (testId != null ? !testId.equals(that.testId) : that.testId != null) return false;
        if (testDataId != null ? !testDataId.equals(that.testDataId) : that.testDataId != null)
            return false;
        if (!dataType.equals(that.dataType)) return false;
        if (startTime != null ? !startTime.equals(that.startTime) : that.startTime != null)
            return false;
        if (endTime != null ? !endTime.equals(that.endTime) : that.endTime != null) return false;
        if (imgPack != null ? !imgPack.equals(that.imgPack) : that.imgPack != null) return false;
        if (chkSum != null ? !chkSum.equals(that.chkSum) : that.chkSum != null) return false;
        if (cmsEvt != null ? !cmsEvt.equals(that.cmsEvt) : that.cmsEvt != null) return false;
        if (appKey != null ? !appKey.equals(that.appKey) : that.appKey != null) return false;
        if (items != null ? !items.equals(that.items) : that.items != null) return false;
        return extraData != null ? extraData.equals(that.extraData) : that.extraData == null;
    }

    /**
     * Folds the same fields that equals checks with the usual 31 multiplier, using 0 for a null
     * field. dataId and dataType must be non-null here as well.
     */
    @Override
    public int hashCode() {
        int result = dataId.hashCode();
        result = 31 * result + (testId != null ? testId.hashCode() : 0);
        result = 31 * result + (testDataId != null ? testDataId.hashCode() : 0);
        result = 31 * result + dataType.hashCode();
        result = 31 * result + (startTime != null ? startTime.hashCode() : 0);
        result = 31 * result + (endTime != null ? endTime.hashCode() : 0);
        result = 31 * result + (imgPack != null ? imgPack.hashCode() : 0);
        result = 31 * result + (chkSum != null ? chkSum.hashCode() : 0);
        result = 31 * result + (cmsEvt != null ? cmsEvt.hashCode() : 0);
        result = 31 * result + (appKey != null ? appKey.hashCode() : 0);
        result = 31 * result + (items != null ? items.hashCode() : 0);
        result = 31 * result + (extraData != null ? extraData.hashCode() : 0);
        return result;
    }

    /**
     * Returns dataId unless testId is non-empty; in that case the test pair is joined with an
     * underscore, so testId "t7" and testDataId "42" give "t7_42".
     */
    public String getUniqueIdentifier() {
        String base = dataId;
        if (StringUtils.isNotEmpty(testId)) {
            base = testId + "_" + testDataId;
        }
        return base;
    }

    /**
     * Walks items in order and adds each non-null item's "mid" value. A null items list gives an
     * empty list.
     */
    public List<String> getMidList() {
        List<String> list = new ArrayList<>();
        try {
            if (items != null) {
                for (JSONObject item : items) {
                    if (item != null) {
                        list.add(item.getString("mid"));
                    }
                }
            }
        } catch (Throwable e) {
            // Any failure is logged, and the values gathered before it are still returned.
            Logger.e(e);
        }
        return list;
    }
}
