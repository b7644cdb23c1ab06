package com.uc.sdk.cms.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * Fastjson bean for a result item's res_data: the data items of one resCode.
 */
public class ResData {
    /**
     * Left null when res_data has no data key.
     */
    @JSONField(name = "data")
    public List<CMSDataItem> data;
}
