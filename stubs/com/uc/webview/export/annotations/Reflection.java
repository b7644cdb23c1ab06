// Stand-in for the UC WebView SDK's annotation (not served): marks members called by reflection; a marker only.
package com.uc.webview.export.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Reflection {
}
