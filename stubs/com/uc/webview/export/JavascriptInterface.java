// Stand-in for the UC WebView SDK's com.uc.webview.export.JavascriptInterface (not served by any
// registry): marks a method a page's script may call, as android.webkit.JavascriptInterface does.
package com.uc.webview.export;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface JavascriptInterface {
}
