/*
 * Adapts one reflected Java method to ModuleInvoker: CallDispatcher reads its generic parameter
 * types to convert the arguments, and invoke calls the method reflectively and converts its return
 * value with JsValueConverter.
 */
package com.uc.application.plworker.bridge;

import com.alibaba.jsi.standard.c;
import com.alibaba.jsi.standard.js.a_2;
import com.alibaba.jsi.standard.js.w;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

public final class MethodInvoker implements ModuleInvoker {
    final Method mMethod;
    final boolean isAsync;
    /**
     * Filled in the constructor; getParamTypes fills it again if it is ever null.
     */
    Type[] paramTypes;

    public MethodInvoker(Method method, boolean isAsync) {
        mMethod = method;
        paramTypes = mMethod.getGenericParameterTypes();
        this.isAsync = isAsync;
    }

    @Override
    public final boolean isAsync() {
        return isAsync;
    }

    @Override
    public final Type[] getParamTypes() {
        if (paramTypes == null) {
            paramTypes = mMethod.getGenericParameterTypes();
        }
        return paramTypes;
    }

    @Override
    public final String toString() {
        return mMethod.getName();
    }

    @Override
    public final w invoke(a_2 jsArgs, Object thisObject, c context, Object... args) throws InvocationTargetException, IllegalAccessException {
        // A void method gives null from Method.invoke, which toJsValue turns into a new x;
        // exceptions thrown by the method arrive wrapped in InvocationTargetException.
        return JsValueConverter.toJsValue(jsArgs, mMethod.invoke(thisObject, args), context);
    }
}
