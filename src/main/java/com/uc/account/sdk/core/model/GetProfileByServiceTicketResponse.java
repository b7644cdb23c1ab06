/*
 * Response model for a profile lookup. Its data payload holds the uid, a nested Avatar parsed with
 * Avatar's own keys, nickname, register time, security mobile, the is_realname_by_mobile value as
 * a string and a list of third-party names.
 */
package com.uc.account.sdk.core.model;

import com.alibaba.fastjson.annotation.JSONField;

public class GetProfileByServiceTicketResponse extends AccountRequestBaseResponse {
    @JSONField(name = "data")
    public Data data;

    public static class Data extends AccountRequestBaseResponse.BaseData {
        @JSONField(name = "uid")
        public String uid;

        /**
         * Public field with no accessor; an absent or null avatar leaves it null, so check it
         * before reading its fields.
         */
        @JSONField(name = "avatar")
        public Avatar avatar;

        @JSONField(name = "nickname")
        private String nickname;
        /**
         * A primitive long, so it reads as 0 when register_time is missing.
         */
        @JSONField(name = "register_time")
        private long registerTime;
        @JSONField(name = "security_mobile")
        private String securityMobile;
        @JSONField(name = "is_realname_by_mobile")
        private String isRealnameByMobile;
        /**
         * getThirdPartyList returns this array itself, so changes a caller makes show up in this
         * object.
         */
        @JSONField(name = "third_party_list")
        private String[] thirdPartyList;

        public String getNickname() {
            return nickname;
        }
        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
        public long getRegisterTime() {
            return registerTime;
        }
        public void setRegisterTime(long registerTime) {
            this.registerTime = registerTime;
        }
        public String getSecurityMobile() {
            return securityMobile;
        }
        public void setSecurityMobile(String securityMobile) {
            this.securityMobile = securityMobile;
        }
        public String getIsRealnameByMobile() {
            return isRealnameByMobile;
        }
        public void setIsRealnameByMobile(String isRealnameByMobile) {
            this.isRealnameByMobile = isRealnameByMobile;
        }
        public String[] getThirdPartyList() {
            return thirdPartyList;
        }
        public void setThirdPartyList(String[] thirdPartyList) {
            this.thirdPartyList = thirdPartyList;
        }
        public String getUid() {
            return uid;
        }
        public void setUid(String uid) {
            this.uid = uid;
        }
    }
    /**
     * Declared as BaseData, so callers cast to Data to reach the profile fields.
     */
    @Override
    public AccountRequestBaseResponse.BaseData getBaseData() {
        return this.data;
    }

}
