/*
 * Response model for requesting a login SMS code. Every data field is a string: up_sms_code, three
 * carrier values under cmcc_isp, unicom_isp and telecom_isp, a captcha id and image, and
 * permit_type.
 */
package com.uc.account.sdk.core.model;

import com.alibaba.fastjson.annotation.JSONField;

public class SendSmsCodeForLoginResponse extends AccountRequestBaseResponse {

    @JSONField(name = "data")
    public Data data;

    public static class Data extends AccountRequestBaseResponse.BaseData {

        @JSONField(name = "up_sms_code")
        private String upSmsCode;
        @JSONField(name = "cmcc_isp")
        private String cmccIsp;
        @JSONField(name = "unicom_isp")
        private String unicomIsp;
        @JSONField(name = "telecom_isp")
        private String telecomIsp;
        /**
         * Both captcha fields are kept as the raw strings sent; nothing here decodes the image.
         */
        @JSONField(name = "captcha_id")
        private String captchaId;
        @JSONField(name = "captcha_image")
        private String captchaImage;
        /**
         * The login responses hold permit_type as an int, but here it is a String. A missing value
         * is therefore null rather than 0, and callers compare it as text.
         */
        @JSONField(name = "permit_type")
        private String permitType;

        public String getUpSmsCode() {
            return upSmsCode;
        }

        public void setUpSmsCode(String upSmsCode) {
            this.upSmsCode = upSmsCode;
        }

        public String getCmccIsp() {
            return cmccIsp;
        }

        public void setCmccIsp(String cmccIsp) {
            this.cmccIsp = cmccIsp;
        }

        public String getUnicomIsp() {
            return unicomIsp;
        }

        public void setUnicomIsp(String unicomIsp) {
            this.unicomIsp = unicomIsp;
        }

        public String getTelecomIsp() {
            return telecomIsp;
        }

        public void setTelecomIsp(String telecomIsp) {
            this.telecomIsp = telecomIsp;
        }

        public String getCaptchaId() {
            return captchaId;
        }

        public void setCaptchaId(String captchaId) {
            this.captchaId = captchaId;
        }

        public String getCaptchaImage() {
            return captchaImage;
        }

        public void setCaptchaImage(String captchaImage) {
            this.captchaImage = captchaImage;
        }

        public String getPermitType() {
            return permitType;
        }

        public void setPermitType(String permitType) {
            this.permitType = permitType;
        }
    }
    /**
     * Declared as BaseData; cast to Data for the SMS fields, and expect null when no data was
     * sent.
     */
    @Override
    public AccountRequestBaseResponse.BaseData getBaseData() {
        return this.data;
    }

}
