package com.uc.aloha.framework.base.net;

/**
 * The host's HTTP stack: makes the clients the SDK sends its requests with.
 */
public interface IALHHttpClientAdapter {
    /**
     * Called again for each client the SDK asks for.
     */
    IALHHttpAdapter newHttpClient();
}
