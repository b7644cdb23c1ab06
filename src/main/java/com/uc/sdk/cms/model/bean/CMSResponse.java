package com.uc.sdk.cms.model.bean;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * Fastjson bean for the CMS server's answer: code 0 is success; result maps each resCode to a
 * {@link CMSResponseResultItem}; option carries the update schedule and the sum info.
 */
public class CMSResponse {
    /**
     * 0 is success. Any other code comes with msg.
     */
    @JSONField(name = "code")
    public int code;
    @JSONField(name = "msg")
    public String msg;
    /**
     * Kept as raw JSON, keyed by resCode; each value is read later as a CMSResponseResultItem.
     */
    @JSONField(name = "result")
    public JSONObject result;
    @JSONField(name = "option")
    public Option option;
}
