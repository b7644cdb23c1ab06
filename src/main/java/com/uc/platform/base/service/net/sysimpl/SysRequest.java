/*
 * Holds one HttpResponse per request, created in the constructor and returned by response(), plus
 * timing and redirect state that SysHttpService writes and reads across an attempt and its
 * redirect hops.
 */
package com.uc.platform.base.service.net.sysimpl;

import androidx.annotation.NonNull;

import com.uc.platform.base.service.net.HttpRequest;
import com.uc.platform.base.service.net.HttpRequestInfo;
import com.uc.platform.base.service.net.HttpResponse;
import com.uc.platform.base.service.net.IHttpService;

public class SysRequest extends HttpRequest {

    HttpResponse mResponse;

    public SysRequest(HttpRequestInfo requestInfo, IHttpService httpService) {
        super(requestInfo, httpService);
        mResponse = new HttpResponse();
    }

    /**
     * @return 响应结果
     */
    @NonNull
    @Override
    public HttpResponse response() {
        return mResponse;
    }

    public SysRequest() {
        mResponse = new HttpResponse();
    }

    public long queueBeginTime;
    public long connectBeginTime;
    public int redirectCount;
    public String redirectUrl;
}
