package com.uc.nezha.initializer.param;

/** Fills the parameters a URL asks for (its placeholders) and answers the expanded URL. */
public interface UrlParamExpander {
    /**
     * The result replaces the requested URL; returning the input leaves the request as it was.
     */
    String expand(String url);
}
