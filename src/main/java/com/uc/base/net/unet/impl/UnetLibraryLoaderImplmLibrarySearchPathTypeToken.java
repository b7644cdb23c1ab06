package com.uc.base.net.unet.impl;

import com.google.gson.a.a_2;

import java.util.List;

/**
 * Carries the List<String> type argument for serialising the search path list.
 */
public class UnetLibraryLoaderImplmLibrarySearchPathTypeToken extends a_2<List<String>> {
  public UnetLibraryLoaderImplmLibrarySearchPathTypeToken() {
  }
}
