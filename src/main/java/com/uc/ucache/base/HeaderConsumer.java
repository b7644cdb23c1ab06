/*
 * Callback that receives a map of header names to values.
 */
package com.uc.ucache.base;

import java.util.HashMap;

/**
 * header监听
 */
public interface HeaderConsumer {
    void setHeaders(HashMap<String, String> headers);
}
