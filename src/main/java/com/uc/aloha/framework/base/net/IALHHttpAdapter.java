package com.uc.aloha.framework.base.net;

import java.io.IOException;

/**
 * One HTTP client: sends a request and answers its response.
 */
public interface IALHHttpAdapter {
    /**
     * A failure to connect or read is an IOException; an error status still comes back as a
     * response.
     */
    ALHHttpResponse sendHttpRequest(ALHHttpRequest request) throws IOException;
}
