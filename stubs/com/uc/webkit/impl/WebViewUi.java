/*
 * Stand-in for the UC web core's web view UI delegate (its copy of android.webkit.WebViewDelegate; native web core's
 * Java, a host that is not here): Config is what a page client is made with beside its view. Without a core there is
 * no draw functor or framework hook to hand over, so it holds nothing.
 */
package com.uc.webkit.impl;

public final class WebViewUi {
    public static final class Config {
    }
}
