/*
 * One callable module method: dispatch reads its parameter types to convert script arguments,
 * checks isAsync to pick background or direct execution, then calls invoke with the converted Java
 * arguments.
 */
package com.uc.application.plworker.bridge;

import com.alibaba.jsi.standard.c;
import com.alibaba.jsi.standard.js.a_2;
import com.alibaba.jsi.standard.js.w;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;

interface ModuleInvoker {
    boolean isAsync();

    Type[] getParamTypes();

    w invoke(a_2 arguments, Object thisObject, c context, Object... args) throws InvocationTargetException, IllegalAccessException;
}
