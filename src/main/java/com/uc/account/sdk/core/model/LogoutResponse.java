/*
 * Response model for logout whose data is just the shared BaseData, with no fields of its own.
 */
package com.uc.account.sdk.core.model;

import com.alibaba.fastjson.annotation.JSONField;

public class LogoutResponse extends AccountRequestBaseResponse {
    @JSONField(name = "data")
    public BaseData data;

    @Override
    public BaseData getBaseData() {
        return this.data;
    }

}
