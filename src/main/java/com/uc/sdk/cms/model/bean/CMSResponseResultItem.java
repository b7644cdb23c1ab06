/*
 * Response result entry that fastjson maps from the res_data and save_flag keys.
 */
package com.uc.sdk.cms.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class CMSResponseResultItem {
    @JSONField(name = "res_data")
    public ResData resData;
    @JSONField(name = "save_flag")
    public int saveFlag;
}
