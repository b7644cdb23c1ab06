/*
 * Turns the flat string arrays used by the native layer, with names at even indexes and their
 * values right after them, into headers. It can either fill an existing response or build a new
 * HttpHeaders.
 */
package com.uc.base.net.unet.impl;

import com.uc.base.net.unet.HttpHeaders;
import com.uc.base.net.unet.HttpResponse;

/**
 * Unet Http Helper.
 */
public class UnetHttpHelper
{
    
    /**
     * The array must have even length, since each name at i is paired with i + 1. A true flag
     * clears the response's existing headers first, but only when the array is non-empty.
     */
    public static void parseUnetHeaders(String[] headerArray, HttpResponse inputResponse, boolean setContainsKey)
    {
        if (headerArray == null || headerArray.length == 0)
        {
            return;
        }
        
        if (setContainsKey)
        {
            inputResponse.headers().clear();
        }
        for (int i = 0; i < headerArray.length; i += 2)
        {
            inputResponse.addHeader(headerArray[i], headerArray[i + 1]);
        }
    }
    
    public static HttpHeaders parseUnetHeaders(String[] headerArray, boolean replace)
    {
        if (headerArray == null || headerArray.length == 0)
        {
            // Null or empty input returns the shared EMPTY instance instead of a new object.
            return HttpHeaders.EMPTY;
        }
        HttpHeaders headers = new HttpHeaders();
        for (int i = 0; i < headerArray.length; i += 2)
        {
            headers.add(headerArray[i], headerArray[i + 1], replace);
        }
        return headers;
    }
    
}
