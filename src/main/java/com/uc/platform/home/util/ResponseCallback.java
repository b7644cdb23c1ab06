/*
 * Callback receiving the response text along with the request, response and any HTTP exception.
 */
package com.uc.platform.home.util;

import com.uc.platform.base.service.net.HttpException;
import com.uc.base.net.unet.HttpRequest;
import com.uc.base.net.unet.HttpResponse;

public interface ResponseCallback {

    void onResponse(String result, HttpRequest request, HttpResponse response, HttpException exception);
}
