/*
 * Installs a global URL mapper whose behaviour follows whichever expander is current at each call,
 * not the one set when execute ran.
 */
package com.uc.nezha.initializer.param;

import com.uc.nezha.initializer.Initializer;
import com.uc.nezha.rewrite.UrlMapper;
import com.uc.nezha.rewrite.UrlRewriteConfig;

/**
 * Once the kernel is ready, the web views' requests go through the URL rewriter with the expander
 * set here, so each requested URL has its parameters filled.
 */
public class ParamExpandInitializer extends Initializer {
    /**
     * Volatile, so an expander set on one thread is seen by mapper calls on other threads. It may
     * be set before or after execute.
     */
    private static volatile UrlParamExpander sExpander;

    public static void setExpander(UrlParamExpander expander) {
        sExpander = expander;
    }

    @Override
    public void execute() {
        UrlRewriteConfig.setMapper(new UrlMapper() {
            @Override
            public String mapUrl(String url) {
                // The expander is read once into a local, so a concurrent setExpander cannot swap
                // it between the check and the call. With no expander, the URL passes through
                // unchanged.
                UrlParamExpander expander = sExpander;
                return expander == null ? url : expander.expand(url);
            }
        });
    }
}
