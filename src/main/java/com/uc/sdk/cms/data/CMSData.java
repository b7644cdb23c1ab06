/*
 * Typed CMS payload handed to data listeners. It is filled from a CMSDataItem by parseCMSDataItem
 * and then carries header fields, the parsed business items and two string maps. extraDataMap
 * holds the item's custom extra keys and supportDataMap holds priority and checksum. Callers set
 * the business list separately, before or after parsing the header.
 */
package com.uc.sdk.cms.data;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.uc.sdk.cms.model.bean.CMSDataItem;
import com.uc.sdk.cms.track.StatDispatcher;
import com.uc.sdk.cms.utils.Logger;
import com.uc.sdk.cms.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * data解析模型，该数据bean直接用于外部使用的数据
 */
public class CMSData<T extends BaseCMSBizData> {
    /**
     * 一级属性
     */
    private String mDataId;
    /**
     * Epoch values parsed from strings in the item. They stay 0 when the source field is empty or
     * does not parse.
     */
    private long mStartTime;
    private long mEndTime;
    private String mDataType;
    //属于AB扩展
    private String mTestId;
    private String mTestDataId;
    //业务类型
    private String mCmsEvt;
    private String mAppKey;
    //业务数据
    @JSONField(name = "items")
    private List<T> mBizDataList;


    /**
     * Concurrent maps cannot hold null keys or values, which is why the writers below skip empty
     * keys and replace null values.
     */
    @NonNull
    private ConcurrentHashMap<String, String> extraDataMap = new ConcurrentHashMap<>(8);
    @NonNull
    private ConcurrentHashMap<String, String> supportDataMap = new ConcurrentHashMap<>(8);

    /**
     * Set by the config handlers when CMSDataSelector.isDataIdValid holds for the item. In that
     * case the biz list is left null.
     */
    private boolean isEmptyBucket = false;

    public void setTestId(String testId) {
        mTestId = testId;
    }

    public String getTestId() {
        return mTestId;
    }

    public void setTestDataId(String testid) {
        mTestDataId = testid;
    }

    public String getTestDataId() {
        return mTestDataId;
    }


    public String getDataId() {
        return mDataId;
    }

    public void setDataId(String dataId) {
        this.mDataId = dataId;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public void setStartTime(long startTime) {
        mStartTime = startTime;
    }

    public long getEndTime() {
        return mEndTime;
    }

    public void setEndTime(long endTime) {
        mEndTime = endTime;
    }

    public String getDataType() {
        return mDataType;
    }

    public void setDataType(String dataType) {
        this.mDataType = dataType;
    }

    public String getCmsEvt() {
        return mCmsEvt;
    }

    public void setCmsEvt(String cmsEvt) {
        mCmsEvt = cmsEvt;
    }

    /**
     * 外部用于获取一些特殊的支持字段
     */
    public String getSupportValue(String key) {
        return supportDataMap.get(key);
    }

    public String getAppKey() {
        return mAppKey;
    }

    public void setAppKey(String appKey) {
        mAppKey = appKey;
    }

    /**
     * 获取数据的自定义外键
     */
    public String getExtraData(String key) {
        return extraDataMap.get(key);
    }

    /**
     * 添加一个CMS外键，插入数据中
     */
    public void addExtraData(String key, String value) {
        // Empty keys are dropped, and a null value is stored as "", so getExtraData returns ""
        // rather than null for a key that was present with no value.
        if (StringUtils.isNotEmpty(key)) {
            value = (value == null) ? "" : value;
            extraDataMap.put(key, value);
        }
    }

    public Iterator<Map.Entry<String, String>> getExtraDataIterator() {
        return extraDataMap.entrySet().iterator();
    }

    public List<T> getBizDataList() {
        return mBizDataList;
    }

    public void setBizDataList(List<T> bizDataList) {
        mBizDataList = bizDataList;
    }

    /**
     * Returns a new list each time, empty when there are no items. A non-null item whose mid is
     * null still adds a null entry, so the size matches the number of non-null items.
     */
    public List<String> getMidList() {
        List<String> list = new ArrayList<>();
        if (mBizDataList != null) {
            for (BaseCMSBizData data : mBizDataList) {
                if (data != null) {
                    list.add(data.getMid());
                }
            }
        }
        return list;
    }

    /**
     * Overwrites the header fields even when the source fields are null. The support map and extra
     * map are only added to, so keys from an earlier parse remain.
     */
    public void parseCMSDataItem(CMSDataItem dataItem) {
        if (dataItem == null) {
            return;
        }
        mDataType = dataItem.dataType;
        mTestId = dataItem.testId;
        mTestDataId = dataItem.testDataId;
        mDataId = dataItem.dataId;
        mCmsEvt = dataItem.cmsEvt;
        mAppKey = dataItem.appKey;

        //支持性字段
        if (StringUtils.isNotEmpty(dataItem.priority)) {
            // Only non-empty priority and chkSum are stored, so getSupportValue returns null for
            // missing ones.
            supportDataMap.put("priority", dataItem.priority);
        }

        if (StringUtils.isNotEmpty(dataItem.chkSum)) {
            supportDataMap.put("chkSum", dataItem.chkSum);
        }

        try {
            //时间的解析比较特殊，不一定有值，而且可能值不对。
            if (StringUtils.isNotEmpty(dataItem.startTime)) {
                // Start time is assigned before end time is parsed. So with start "100" and end
                // "x", mStartTime becomes 100, mEndTime keeps its old value and a stat is sent.
                mStartTime = Long.parseLong(dataItem.startTime);
            }

            if (StringUtils.isNotEmpty(dataItem.endTime)) {
                mEndTime = Long.parseLong(dataItem.endTime);
            }
        } catch (Throwable e) {
            // A bad time is logged and reported as an ev_error/parse stat, and parsing goes on to
            // the extra data.
            Logger.e(e);
            //stat parse, values format error.
            Map<String, String> params = new HashMap<String, String>(8);
            params.put("msg", "parse_time:" + e.getMessage());
            StatDispatcher.InstanceHolder.getInstance().sendStat("ev_error", "parse", params);
        }
        //解析外链数据
        parseExtraData(dataItem);
    }

    private void parseExtraData(CMSDataItem dataItem) {
        if (dataItem.extraData != null) {
            for (String key : dataItem.extraData.keySet()) {
                // Each value goes through getString and then addExtraData, so null values become
                // "" and empty keys are skipped.
                addExtraData(key, dataItem.extraData.getString(key));
            }
        }
    }

    public void setEmptyBucket(boolean isEmptyBucket) {
        this.isEmptyBucket = isEmptyBucket;
    }

    public boolean isEmptyBucket() {
        return isEmptyBucket;
    }


    /**
     * get the unique identifier for the data, return the test data id or data id.
     */
    public String getUniqueIdentifier() {
        //检查ab测
        if (StringUtils.isNotEmpty(getTestId())) {
            // For an A/B item the id joins test id and test data id. For example, testId "t1" and
            // testDataId "d9" give "t1_d9", and a null test data id gives "t1_null". Items without
            // a test id fall back to the plain data id.
            return getTestId() + "_" + getTestDataId();
        }
        //普通元数据
        return getDataId();
    }

}
