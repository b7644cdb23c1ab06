/*
 * Result of a fetch, with status and error codes kept as strings plus the raw body bytes.
 */
package com.uc.application.plworker.fetch;

final class FetchResponse {
    public String statusCode;
    public String errorCode;
    public String errorMsg;
    public byte[] body;
}
