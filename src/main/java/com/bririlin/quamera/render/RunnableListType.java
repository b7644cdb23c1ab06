package com.bririlin.quamera.render;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

/**
 * 基于 TypeToken 的实现, 提供了运行时的泛型信息
 */
public final class RunnableListType extends TypeToken<LinkedList<Runnable>> {
}
