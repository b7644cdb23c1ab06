package com.uc.platform.base.service.net;

import com.uc.platform.base.service.IService;

/**
 * The http service behind HttpRequest: makes the request object for a request info and runs it,
 * asynchronously (enqueue), on the calling thread (execute), or stops it (cancel).
 */
public interface IHttpService extends IService {

    /**
     * Only builds the request; nothing is sent until enqueue or execute.
     */
    HttpRequest getRequest(HttpRequestInfo requestInfo);

    void enqueue(HttpRequest request);

    /**
     * Runs on the calling thread, which waits for the response.
     */
    HttpResponse execute(HttpRequest request);

    void cancel(HttpRequest request);
}
