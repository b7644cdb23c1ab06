// Stand-in for the UC WebView SDK's annotation com.uc.webview.export.annotations.Interface (U4 core, not served):
// marks an interface shared between the SDK and the core; a marker only.
package com.uc.webview.export.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Interface {
}
