/*
 * Groups the enums that name a request's kind and its lifecycle status.
 */
package com.uc.lamy.model.bean;

public abstract class RequestInfo {

    public enum RequestType {
        MICRO_CONTENT, TOPIC, IMAGES
    }

    public enum RequestStatus {
        READY, REQUESTING, COMPLETE, CANCLE
    }

}
