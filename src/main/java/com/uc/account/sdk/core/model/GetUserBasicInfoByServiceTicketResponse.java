package com.uc.account.sdk.core.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Reply to the service ticket refresh; "service_ticket" is set when the server renewed the ticket.
 */
public class GetUserBasicInfoByServiceTicketResponse extends AccountRequestBaseResponse {
    /**
     * Public field filled from the "data" key; getBaseData exposes it.
     */
    @JSONField(name = "data")
    public Data data;

    public static class Data extends AccountRequestBaseResponse.BaseData {
        @JSONField(name = "service_ticket")
        private String serviceTicket;

        public String getServiceTicket() {
            return serviceTicket;
        }

        public void setServiceTicket(String serviceTicket) {
            this.serviceTicket = serviceTicket;
        }
    }

    @Override
    public AccountRequestBaseResponse.BaseData getBaseData() {
        // May be null when the reply has no "data" section.
        return this.data;
    }
}
