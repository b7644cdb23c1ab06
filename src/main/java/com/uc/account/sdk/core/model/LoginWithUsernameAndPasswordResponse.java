/*
 * Response model for a username and password login; data gives the uid, service ticket, nickname,
 * an integer permit type and an auth_uri string.
 */
package com.uc.account.sdk.core.model;

import com.alibaba.fastjson.annotation.JSONField;

public class LoginWithUsernameAndPasswordResponse extends AccountRequestBaseResponse {
    @JSONField(name = "data")
    public Data data;

    public static class Data extends AccountRequestBaseResponse.BaseData {
        @JSONField(name = "uid")
        private String uid;
        @JSONField(name = "service_ticket")
        private String serviceTicket;
        @JSONField(name = "nickname")
        private String nickname;
        /**
         * A primitive int, so a missing permit_type reads as 0.
         */
        @JSONField(name = "permit_type")
        private int permitType;
        /**
         * auth_uri is kept as a plain string; nothing here parses or checks it as a URI.
         */
        @JSONField(name = "auth_uri")
        private String authUri;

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

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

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
    }
    /**
     * Declared as BaseData, so callers cast to Data for the login fields; null if data was absent.
     */
    @Override
    public AccountRequestBaseResponse.BaseData getBaseData() {
        return this.data;
    }
}
