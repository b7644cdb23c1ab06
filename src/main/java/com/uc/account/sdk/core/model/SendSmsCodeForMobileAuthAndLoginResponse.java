/*
 * Response model for sending an SMS code in the mobile-auth login flow; data holds an int permit
 * type and an auth_uri string, and both classes print their contents through toString.
 */
package com.uc.account.sdk.core.model;

import com.alibaba.fastjson.annotation.JSONField;

public class SendSmsCodeForMobileAuthAndLoginResponse extends AccountRequestBaseResponse {
    @JSONField(name = "data")
    public Data data;

    @Override
    public AccountRequestBaseResponse.BaseData getBaseData() {
        return this.data;
    }

    /**
     * Prints data through Data.toString, or data=null when no payload was parsed.
     */
    @Override
    public String toString() {
        return "SendSmsCodeForMobileAuthAndLoginResponse{" +
                "data=" + data +
                '}';
    }

    public static class Data extends AccountRequestBaseResponse.BaseData {
        @JSONField(name = "permit_type")
        private int permitType;
        @JSONField(name = "auth_uri")
        private String authUri;

        public int getPermitType() {
            return permitType;
        }

        public void setPermitType(int permitType) {
            this.permitType = permitType;
        }

        public String getAuthUri() {
            return authUri;
        }

        public void setAuthUri(String authUri) {
            this.authUri = authUri;
        }

        /**
         * Lists permitType and authUri only, not anything inherited from BaseData.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "permitType=" + permitType +
                    ", authUri='" + authUri + '\'' +
                    '}';
        }
    }
}
