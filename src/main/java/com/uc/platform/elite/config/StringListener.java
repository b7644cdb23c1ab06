/*
 * Callback taking one string result, stored by initApollo in PlayerConfigHolder.
 */
package com.uc.platform.elite.config;

public interface StringListener {

    void onResult(String backinfo);
}
