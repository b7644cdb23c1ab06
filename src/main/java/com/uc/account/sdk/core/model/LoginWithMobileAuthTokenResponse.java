/*
 * Response model for a mobile-auth-token login, whose data payload gives the uid, the service
 * ticket and an integer permit type.
 */
package com.uc.account.sdk.core.model;

import com.alibaba.fastjson.annotation.JSONField;

public class LoginWithMobileAuthTokenResponse extends AccountRequestBaseResponse {
    @JSONField(name = "data")
    public Data data;

    public static class Data extends AccountRequestBaseResponse.BaseData {
        @JSONField(name = "uid")
        private String uid;
        @JSONField(name = "service_ticket")
        private String serviceTicket;
        /**
         * A primitive int, so it is 0 when permit_type is absent.
         */
        @JSONField(name = "permit_type")
        private int permitType;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getServiceTicket() {
            return serviceTicket;
        }

        public void setServiceTicket(String serviceTicket) {
            this.serviceTicket = serviceTicket;
        }

        public int getPermitType() {
            return permitType;
        }

        public void setPermitType(int permitType) {
            this.permitType = permitType;
        }
    }
    /**
     * Returns Data rather than BaseData, so callers read the ticket without a cast.
     */
    @Override
    public Data getBaseData() {
        return this.data;
    }

}
