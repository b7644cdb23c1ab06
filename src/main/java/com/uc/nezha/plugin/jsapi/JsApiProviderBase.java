package com.uc.nezha.plugin.jsapi;

import com.uc.nezha.plugin.jsbridge.UcShellPlugin;

/**
 * A JS API on the shell bridge (UcShellPlugin: UCShellJava, sdkCallback); the subclass gives the
 * injected script.
 */
public abstract class JsApiProviderBase extends UcShellPlugin implements JsApiProvider {
}
