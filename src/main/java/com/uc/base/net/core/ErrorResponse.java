/*
 * Describes how one request failed: an ErrorType plus an optional numeric id and message. The
 * static factories fill in only the fields that each failure kind has.
 */
package com.uc.base.net.core;

public class ErrorResponse {

    public enum ErrorType{
        UNKOWN_ERROR,//其他错误
        HTTP_ERROR,//网络错误
        EMPTY_ERROR,//内容为空
        PARSE_ERROR,//解析错误
        PROCESS_ERROR,//处理错误
        CANCEL,
        DECODE_ERROR    //解密错误
    }

    public ErrorType errorType;

    public int errorId;

    public String errorMsg;

    public ErrorResponse(ErrorType type) {
        errorType = type;
    }

    /**
     * Only HTTP errors carry an errorId; every other factory leaves it at 0.
     */
    public static ErrorResponse httpError(int errorId, String errorMsg) {
        ErrorResponse response = new ErrorResponse(ErrorType.HTTP_ERROR);
        response.errorId = errorId;
        response.errorMsg = errorMsg;
        return response;
    }

    public static ErrorResponse emptyError() {
        ErrorResponse response = new ErrorResponse(ErrorType.EMPTY_ERROR);
        response.errorMsg = "Response is empty!";
        return response;
    }

    public static ErrorResponse decodeError(Exception e) {
        ErrorResponse response = new ErrorResponse(ErrorType.DECODE_ERROR);
        // A null exception gives an empty message rather than null.
        response.errorMsg = (e != null ? e.toString() : "");
        return response;
    }

    public static ErrorResponse parseError(Exception e) {
        ErrorResponse response = new ErrorResponse(ErrorType.PARSE_ERROR);
        response.errorMsg = (e != null ? e.toString() : "");
        return response;
    }

    public static ErrorResponse processError(Exception e) {
        ErrorResponse response = new ErrorResponse(ErrorType.PROCESS_ERROR);
        response.errorMsg = (e != null ? e.toString() : "");
        return response;
    }

    public static ErrorResponse cancelError() {
        // A cancel carries neither id nor message, so errorMsg stays null.
        return new ErrorResponse(ErrorType.CANCEL);
    }

    public String getErrorType() {
        // HTTP errors join type, id and message; for example, id 404 with message "Not Found"
        // gives "HTTP_ERROR:404:Not Found". Every other type gives only the enum name.
        return errorType == ErrorType.HTTP_ERROR ? errorType+":"+errorId+":"+errorMsg : errorType.toString();
    }

}
