/*
 * Gson type token capturing List<String> for the builder's library search paths.
 */
package com.uc.base.net.unet.impl;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class UnetEngineFactory$BuildermLibrarySearchPathsTypeToken extends
    TypeToken<List<String>> {
}
