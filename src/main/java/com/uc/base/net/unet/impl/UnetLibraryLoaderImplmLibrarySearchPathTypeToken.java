/*
 * Captures the generic type List<String> so Gson can read and write the search path list.
 */
package com.uc.base.net.unet.impl;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class UnetLibraryLoaderImplmLibrarySearchPathTypeToken extends TypeToken<List<String>> {
  public UnetLibraryLoaderImplmLibrarySearchPathTypeToken() {
  }
}
