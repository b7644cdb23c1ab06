package com.uc.flutter.broadcast;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 一个{@link TypeToken}子类，简化ArrayList<Object>使用
 */
public final class ArrayListTypeToken extends TypeToken<ArrayList<Object>> {

}
