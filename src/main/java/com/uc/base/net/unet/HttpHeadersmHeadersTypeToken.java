/*
 * Gives Gson the full generic type List<HttpHeader> for the header list.
 */
package com.uc.base.net.unet;

import com.uc.platform.base.service.net.HttpHeader;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HttpHeadersmHeadersTypeToken extends TypeToken<List<HttpHeader>> {
}
