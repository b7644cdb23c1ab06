/*
 * Captures the generic type List<String> for Gson's search-path list adapter.
 */
package com.uc.base.net.unet.impl;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class UnetLibraryLoadermLibrarySearchPathTypeToken extends TypeToken<List<String>> {
}
