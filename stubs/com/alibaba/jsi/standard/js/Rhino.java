/*
 * Part of the Alibaba JSI stand-in (not served): the glue to Mozilla Rhino, the engine the scripts
 * really run on. Converts values both ways and shows Java objects to script.
 */
package com.alibaba.jsi.standard.js;

import com.alibaba.jsi.standard.c;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.JavaScriptException;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class Rhino {
    private Rhino() {
    }

    /** Enters a Rhino context on this thread (interpreted, ES6); pair with Context.exit(). */
    public static Context enter() {
        Context cx = Context.enter();
        cx.setOptimizationLevel(-1);
        cx.setLanguageVersion(Context.VERSION_ES6);
        return cx;
    }

    public static w toW(c context, Object value) {
        if (value == null || value instanceof Undefined) {
            return new x();
        }
        if (value instanceof Boolean) {
            return new f((Boolean) value);
        }
        if (value instanceof Number) {
            return new m(((Number) value).doubleValue());
        }
        if (value instanceof CharSequence) {
            return new s(value.toString());
        }
        if (value instanceof Function) {
            return new j((Function) value);
        }
        if (value instanceof Scriptable) {
            return new o((Scriptable) value);
        }
        return new s(String.valueOf(value));
    }

    public static Object toJs(w value) {
        return value == null ? Undefined.instance : value.js();
    }

    /** Throws the error a Java callback raised (c.a(i)) into the running script. */
    static void throwPending(c context) {
        i error = context.toThrow;
        if (error != null) {
            context.toThrow = null;
            throw new JavaScriptException(error.message, "java", 0);
        }
    }

    private static boolean exported(Annotation[] annotations) {
        for (Annotation annotation : annotations) {
            if (annotation.annotationType().getSimpleName().equals("JSIInterface")) {
                return true;
            }
        }
        return false;
    }

    /** An object with a function per @JSIInterface method and a live getter per @JSIInterface field. */
    public static Scriptable wrapJava(final c context, final Object target) {
        final NativeObject object = new NativeObject();
        Context cx = enter();
        try {
            ScriptRuntimeBridge.setup(object, context.scope);
            for (final Method method : target.getClass().getMethods()) {
                if (!exported(method.getAnnotations()) || Modifier.isStatic(method.getModifiers())) {
                    continue;
                }
                method.setAccessible(true);
                object.put(method.getName(), object, new BaseFunction(context.scope, ScriptableObject.getFunctionPrototype(context.scope)) {
                    @Override
                    public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
                        Class<?>[] types = method.getParameterTypes();
                        Object[] javaArgs = new Object[types.length];
                        for (int n = 0; n < types.length; n++) {
                            Object arg = n < args.length ? args[n] : Undefined.instance;
                            javaArgs[n] = arg instanceof Undefined ? null : Context.jsToJava(arg, types[n]);
                        }
                        try {
                            Object result = method.invoke(target, javaArgs);
                            return result == null ? Undefined.instance : toJsValue(context, result);
                        } catch (InvocationTargetException e) {
                            if (context.Mj != null) {
                                context.Mj.a(context, e.getCause());
                            }
                            throw Context.throwAsScriptRuntimeEx(e.getCause());
                        } catch (IllegalAccessException e) {
                            throw Context.throwAsScriptRuntimeEx(e);
                        }
                    }
                });
            }
            for (final Field field : target.getClass().getFields()) {
                if (!exported(field.getAnnotations()) || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                object.defineProperty(field.getName(), new FieldGetter(context, target, field), FieldGetter.GET, null, ScriptableObject.READONLY);
            }
        } finally {
            Context.exit();
        }
        return object;
    }

    static Object toJsValue(c context, Object result) {
        if (result instanceof w) {
            return ((w) result).js();
        }
        if (result instanceof String || result instanceof Number || result instanceof Boolean) {
            return result;
        }
        return wrapJava(context, result);
    }

    /** Reads a bound field each time script reads the property. */
    public static final class FieldGetter {
        static final Method GET;

        static {
            try {
                GET = FieldGetter.class.getMethod("get", ScriptableObject.class);
            } catch (NoSuchMethodException e) {
                throw new IllegalStateException(e);
            }
        }

        private final c context;
        private final Object target;
        private final Field field;

        FieldGetter(c context, Object target, Field field) {
            this.context = context;
            this.target = target;
            this.field = field;
        }

        public Object get(ScriptableObject owner) {
            try {
                Object value = field.get(target);
                return value == null ? null : toJsValue(context, value);
            } catch (IllegalAccessException e) {
                return Undefined.instance;
            }
        }
    }

    /** Gives a new object the global scope's Object prototype. */
    static final class ScriptRuntimeBridge {
        static void setup(NativeObject object, ScriptableObject scope) {
            object.setParentScope(scope);
            object.setPrototype(ScriptableObject.getObjectPrototype(scope));
        }
    }

    /** Calls a script function; an uncaught error becomes the context's pending exception. */
    static w call(c context, Function function, Scriptable thisObj, w[] args) {
        Context cx = enter();
        try {
            Object[] jsArgs = new Object[args == null ? 0 : args.length];
            for (int n = 0; n < jsArgs.length; n++) {
                jsArgs[n] = toJs(args[n]);
            }
            Scriptable self = thisObj == null ? context.scope : thisObj;
            return toW(context, function.call(cx, context.scope, self, jsArgs));
        } catch (org.mozilla.javascript.RhinoException e) {
            context.raise(new i(context, e));
            return null;
        } finally {
            Context.exit();
        }
    }

    static Object get(Scriptable object, String name) {
        Context cx = enter();
        try {
            Object value = ScriptableObject.getProperty(object, name);
            return value == Scriptable.NOT_FOUND ? null : value;
        } finally {
            Context.exit();
        }
    }

    static void put(Scriptable object, String name, Object value) {
        Context cx = enter();
        try {
            ScriptableObject.putProperty(object, name, value);
        } finally {
            Context.exit();
        }
    }

    static String stack(RhinoExceptionHolder holder) {
        return holder == null ? "" : holder.stack;
    }

    /** The native side of a script error. */
    public static final class RhinoExceptionHolder {
        final String stack;

        RhinoExceptionHolder(String stack) {
            this.stack = stack;
        }
    }

    static Function asFunction(Object value) {
        return value instanceof Function ? (Function) value : null;
    }

    static boolean isUndefined(Object value) {
        return value == null || value == Undefined.instance;
    }

    static Object wrapInvocationError(Throwable t) {
        return t;
    }
}
