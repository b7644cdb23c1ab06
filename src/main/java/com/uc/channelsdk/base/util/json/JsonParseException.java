package com.uc.channelsdk.base.util.json;

/**
 * Any failure of JsonHelper while converting between objects and JSON.
 */
public class JsonParseException extends RuntimeException {
    /**
     * Unchecked and wraps the cause; callers here catch it as Exception.
     */
    public JsonParseException(Throwable cause) {
        super(cause);
    }
}
