package com.uc.base.net.config;

/**
 * Adds the common parameters to a request url.
 */
public interface IParamsExpander {

    /**
     * Returns the new url; the String passed in cannot change in place.
     */
    String generateParamFromUrl(String url);
}
