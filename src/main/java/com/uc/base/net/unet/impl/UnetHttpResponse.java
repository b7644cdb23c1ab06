/*
 * Adds nothing to HttpResponse; UnetHttpRequest creates and returns it.
 */
package com.uc.base.net.unet.impl;

import com.uc.base.net.unet.HttpResponse;

public class UnetHttpResponse extends HttpResponse {
}
