/*
 * Gson TypeToken that keeps the element type of ArrayList<String> available at runtime.
 */
package com.uc.platform.home.publisher.model;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class StringListToken extends TypeToken<ArrayList<String>>{
    public StringListToken() {
    }
}
