/*
 * Mutable request holder with public fields; priority starts at 1, timeout at 1000 * 3 = 3000, and
 * extras as an empty map.
 */
package com.uc.ucache.base;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求类
 * 
 *
 */
public final class Request {
    public String url;
    public int requestType;
    public int priority = 1;
    public int timeout = 1000 * 3;
    public String method;
    public Map<String, String> paramMap;
    public byte[] body;
    public Map<String, Object> extras = new HashMap<String, Object>();
}
