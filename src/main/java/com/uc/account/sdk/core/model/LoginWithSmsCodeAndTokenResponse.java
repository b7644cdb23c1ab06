/*
 * Response model for an SMS-code login. The data payload carries the uid and service ticket, the
 * account's avatar URI and nickname, an integer permit type, and a second avatar URI and nickname
 * under third_party keys. The avatar here is a plain URI string, not an Avatar object.
 */
package com.uc.account.sdk.core.model;

import com.alibaba.fastjson.annotation.JSONField;

public class LoginWithSmsCodeAndTokenResponse extends AccountRequestBaseResponse {

    @JSONField(name = "data")
    public Data data;

    /**
     * Declared to return BaseData, so the login fields need a cast to Data; returns null when no
     * data was parsed.
     */
    @Override
    public AccountRequestBaseResponse.BaseData getBaseData() {
        return this.data;
    }

    public static class Data extends AccountRequestBaseResponse.BaseData {
        @JSONField(name = "uid")
        private String uid;
        @JSONField(name = "service_ticket")
        private String serviceTicket;
        @JSONField(name = "avatar_uri")
        private String avatarUri;
        @JSONField(name = "nickname")
        private String nickname;
        /**
         * A primitive int: a missing permit_type reads as 0, which callers cannot tell apart from
         * a sent 0.
         */
        @JSONField(name = "permit_type")
        private int permitType;
        /**
         * The Java names use Thirdparty while the JSON keys use third_party. The annotations fix
         * the keys, so renaming these fields does not change the wire format.
         */
        @JSONField(name = "third_party_avatar_uri")
        private String thirdpartyAvatarUri;
        @JSONField(name = "third_party_nickname")
        private String thirdpartyNickname;

        public int getPermitType() {
            return permitType;
        }

        public void setPermitType(int permitType) {
            this.permitType = permitType;
        }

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

        public String getAvatarUri() {
            return avatarUri;
        }

        public void setAvatarUri(String avatarUri) {
            this.avatarUri = avatarUri;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getThirdpartyAvatarUri() {
            return thirdpartyAvatarUri;
        }

        public void setThirdpartyAvatarUri(String thirdpartyAvatarUri) {
            this.thirdpartyAvatarUri = thirdpartyAvatarUri;
        }

        public String getThirdpartyNickname() {
            return thirdpartyNickname;
        }

        public void setThirdpartyNickname(String thirdpartyNickname) {
            this.thirdpartyNickname = thirdpartyNickname;
        }
    }
}
