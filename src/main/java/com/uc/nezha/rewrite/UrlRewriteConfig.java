package com.uc.nezha.rewrite;

import com.uc.nezha.initializer.Initializer2;

/**
 * An initializer. Running it installs this config so its skipRule applies to later requests.
 */
public class UrlRewriteConfig extends Initializer2 {

    SkipRule skipRule;

    public static void setMapper(UrlMapper mapper) {
        UrlRewriter.setMapper(mapper);
    }

    @Override
    public final void execute() {
        UrlRewriter.setConfig(this);
    }
}
