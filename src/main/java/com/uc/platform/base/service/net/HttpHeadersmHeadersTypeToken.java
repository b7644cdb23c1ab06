/*
 * Gson type token for deserializing a List of HttpHeader, the type HttpHeaders keeps.
 */
package com.uc.platform.base.service.net;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HttpHeadersmHeadersTypeToken extends TypeToken<List<HttpHeader>> {}
