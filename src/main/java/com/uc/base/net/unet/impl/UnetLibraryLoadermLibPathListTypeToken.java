/*
 * Gson type token for deserializing an ArrayList of library path strings.
 */
package com.uc.base.net.unet.impl;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class UnetLibraryLoadermLibPathListTypeToken extends TypeToken<ArrayList<String>> {
}
