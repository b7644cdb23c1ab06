// Stand-in for the UC WebView SDK's public API (com.uc.webview.export, not served): the type the core glue (com/uc/sdk_glue) implements; no U4 core.
package com.uc.webview.export.internal.interfaces;

/** The SDK's MimeTypeMap calls, which the core implements. */
public interface IMimeTypeMap {
    String getFileExtensionFromUrlEx(String url);

    boolean hasMimeType(String mimeType);

    String getMimeTypeFromExtension(String extension);

    boolean hasExtension(String extension);

    String getExtensionFromMimeType(String mimeType);
}
