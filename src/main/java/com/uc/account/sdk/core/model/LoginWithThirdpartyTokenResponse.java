/*
 * Response model for a third-party-token login. Its data payload returns the uid and service
 * ticket plus the account's avatar URI and nickname. It also holds a mobile, avatar URI, nickname
 * and gender under third_party keys; permit_type is the only field that is not a string.
 */
package com.uc.account.sdk.core.model;

import com.alibaba.fastjson.annotation.JSONField;

public class LoginWithThirdpartyTokenResponse extends AccountRequestBaseResponse {
    @JSONField(name = "data")
    public Data data;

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
         * These third_party_* keys are read into fields spelled Thirdparty; only the annotation
         * ties each one to its JSON key, so keep it when renaming.
         */
        @JSONField(name = "third_party_mobile")
        private String thirdpartyMobile;
        /**
         * A primitive int: an absent permit_type becomes 0.
         */
        @JSONField(name = "permit_type")
        private int permitType;
        @JSONField(name = "third_party_avatar_uri")
        private String thirdpartyAvatarUri;
        @JSONField(name = "third_party_nickname")
        private String thirdpartyNickname;
        /**
         * Gender is kept as whatever string arrives; no values are checked here.
         */
        @JSONField(name = "third_party_gender")
        private String thirdpartyGender;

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

        public String getThirdpartyMobile() {
            return thirdpartyMobile;
        }

        public void setThirdpartyMobile(String thirdpartyMobile) {
            this.thirdpartyMobile = thirdpartyMobile;
        }

        public int getPermitType() {
            return permitType;
        }

        public void setPermitType(int permitType) {
            this.permitType = permitType;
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

        public String getThirdpartyGender() {
            return thirdpartyGender;
        }

        public void setThirdpartyGender(String thirdpartyGender) {
            this.thirdpartyGender = thirdpartyGender;
        }
    }
    /**
     * Declared as BaseData; cast to Data to reach the fields above. Null when the response carried
     * no data object.
     */
    @Override
    public AccountRequestBaseResponse.BaseData getBaseData() {
        return this.data;
    }

}
