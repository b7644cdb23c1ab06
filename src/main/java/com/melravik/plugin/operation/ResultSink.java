package com.melravik.plugin.operation;

/**
 * a sink control result
 */
public interface ResultSink {
    /**
     * send a success result to sink
     *
     * @param result the success result
     */
    void success(Object result);

    /**
     * send an error result to sink
     *
     * @param errorCode the error code
     * @param errorMessage the error message
     * @param data the custom data
     */
    void error(String errorCode, String errorMessage, Object data);
}
