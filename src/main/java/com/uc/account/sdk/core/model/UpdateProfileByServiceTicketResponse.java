/*
 * Response model for a profile update; data holds an Avatar and an integer audit-state code for
 * the nickname.
 */
package com.uc.account.sdk.core.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.uc.account.sdk.core.protocol.AccountAuditState;

public class UpdateProfileByServiceTicketResponse extends AccountRequestBaseResponse {
    @JSONField(name = "data")
    public Data data;

    public static class Data extends AccountRequestBaseResponse.BaseData {
        @JSONField(name = "avatar")
        public Avatar avatar;
        @JSONField(name = "nickname_state")
        private int nicknameState;

        public int getNicknameState() {
            return nicknameState;
        }

        public void setNicknameState(int nicknameState) {
            this.nicknameState = nicknameState;
        }

        /**
         * Starts nicknameState at the UNKNOWN audit code, so a missing nickname_state reads as
         * unknown rather than 0, as with Avatar's avatarState.
         */
        public Data(){
            nicknameState = AccountAuditState.UNKNOWN.getAuditState();
        }
    }
    @Override
    public AccountRequestBaseResponse.BaseData getBaseData() {
        return this.data;
    }

}
