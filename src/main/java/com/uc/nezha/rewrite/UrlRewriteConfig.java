/*
 * Initializer that, when executed, becomes the rewriter's config, whose skip rule can bypass
 * rewriting.
 */
package com.uc.nezha.rewrite;

import com.uc.nezha.initializer.Initializer;

public class UrlRewriteConfig extends Initializer {

    SkipRule skipRule;

    public static void setMapper(UrlMapper mapper) {
        UrlRewriter.setMapper(mapper);
    }

    @Override
    public final void execute() {
        UrlRewriter.setConfig(this);
    }
}
