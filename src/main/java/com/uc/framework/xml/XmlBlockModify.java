/*
 * Wraps a compiled binary XML buffer in the platform's hidden XmlBlock class through reflection
 * and hands out XmlResourceParser instances over it. The block is built once in the constructor,
 * and newParser may then be called repeatedly.
 */
package com.uc.framework.xml;

import android.content.res.XmlResourceParser;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * 编译后的二进制 XML（如主题包里的 drawable xml）包装成解析器：交给系统的 XmlBlock。
 */
public final class XmlBlockModify {
    private final Object mBlock;
    private final Method mNewParser;

    public XmlBlockModify(byte[] data) {
        try {
            Class<?> blockClass = Class.forName("android.content.res.XmlBlock");
            Constructor<?> constructor = blockClass.getDeclaredConstructor(byte[].class);
            constructor.setAccessible(true);
            // The cast to Object passes the array as the single argument instead of spreading it
            // as varargs.
            mBlock = constructor.newInstance((Object) data);
            mNewParser = blockClass.getDeclaredMethod("newParser");
            mNewParser.setAccessible(true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no XmlBlock on this platform", e);
        }
    }

    public XmlResourceParser newParser() {
        try {
            return (XmlResourceParser) mNewParser.invoke(mBlock);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
