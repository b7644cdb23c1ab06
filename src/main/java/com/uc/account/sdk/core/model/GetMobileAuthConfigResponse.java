/*
 * Response model whose data payload carries one string, read from the scheme_secret_wsg key into
 * authKeyWsg.
 */
package com.uc.account.sdk.core.model;

import com.alibaba.fastjson.annotation.JSONField;

public class GetMobileAuthConfigResponse extends AccountRequestBaseResponse {
    @JSONField(name = "data")
    public Data data;

    public static class Data extends AccountRequestBaseResponse.BaseData {
        @JSONField(name = "scheme_secret_wsg")
        public String authKeyWsg;

        public String getAuthKeyWsg() {
            return authKeyWsg;
        }

        public void setAuthKeyWsg(String authKeyWsg) {
            this.authKeyWsg = authKeyWsg;
        }
    }
    /**
     * Returns the concrete Data type, so callers reach getAuthKeyWsg without a cast; null when no
     * data was parsed.
     */
    @Override
    public Data getBaseData() {
        return this.data;
    }

}
