/*
 * Reflection helpers: setFieldValue writes a named field found anywhere in an object's class
 * chain, and getGenericClass recovers a concrete type argument from a subclass's generic
 * superclass declaration. Both read declared types at runtime, so results depend on the class
 * hierarchy, not on field values.
 */
package com.uc.platform.framework.util;

import android.util.Log;

import androidx.annotation.NonNull;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class ClassUtils {

    /**
     * Walks from the runtime class up through each superclass, so an ancestor's private field is
     * found and a subclass field shadows an ancestor's field of the same name. The match is made
     * accessible before it is returned. A null instance throws NullPointerException from getClass.
     */
    private static Field findField(Object instance, String name)
            throws NoSuchFieldException {
        for (Class<?> clazz = instance.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                Field field = clazz.getDeclaredField(name);

                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }

                return field;
            } catch (NoSuchFieldException e) {
                // cannot find field in these class, try next
            }
        }
        // Reached only when no class up to and including Object declares the name.
        throw new NoSuchFieldException("Field " + name + " not found in " + instance.getClass());
    }

    public static void setFieldValue(Object obj, String name, Object value)
            throws NoSuchFieldException, IllegalAccessException {
        Field field = findField(obj, name);
        // Throws IllegalArgumentException when value does not fit the field's type, e.g. a String
        // into an int field.
        field.set(obj, value);
    }

    @SuppressWarnings("unchecked")
    public static <T> Class<T> getGenericClass(@NonNull Class<?> classFromSubclass,
                                                      @NonNull Class<?> superClass) {
        // Null for interfaces, primitives and Object itself, which ends the search at once with
        // null.
        Type genericSuperType = classFromSubclass.getGenericSuperclass();

        Class<?> superClzz = classFromSubclass.getSuperclass();

        if (genericSuperType == null) {

            final StringBuilder sb = new StringBuilder();

            sb.append(classFromSubclass.getSimpleName()).
                    append(" getGenericSuperclass is null.");

            return null;
        }

        ParameterizedType parameterized = null;
        // Climbs one level per pass until a parameterized supertype appears. For A extends B and B
        // extends Base<X>, the first pass sees plain B and the second reads B's superclass,
        // Base<X>. A class that extends Object directly stops with no match.
        while (genericSuperType != null) {
            if (genericSuperType instanceof ParameterizedType) {
                parameterized = (ParameterizedType) genericSuperType;
                break;
            }

            if (superClzz != null && !superClzz.getName().equals(Object.class.getName())) {
                genericSuperType = superClzz.getGenericSuperclass();
                superClzz = superClzz.getSuperclass();
                continue;
            }

            final StringBuilder sb = new StringBuilder();

            sb.append(classFromSubclass.getSimpleName()).
                    append(" getGenericSuperclass is Object.class, skip search.");

            break;
        }

        if (parameterized == null) {

            final StringBuilder sb = new StringBuilder();

            sb.append(classFromSubclass.getSimpleName()).
                    append(" getGenericSuperclass is not instanceof ParameterizedType.");

            return null;
        }

        final Type[] typeArgument = parameterized.getActualTypeArguments();

        // Returns the first argument that is a plain Class assignable to superClass; for
        // Base<String, MyModel> with superClass a parent of MyModel, String is skipped and MyModel
        // returned. Type variables and parameterized arguments fail the cast and are skipped by
        // the catch.
        for (Type typeArgumentClass : typeArgument) {
            try {
                final Class<?> clazzArgument = (Class<?>) typeArgumentClass;

                if (superClass.isAssignableFrom(clazzArgument)) {
                    return (Class<T>) clazzArgument;
                }
            } catch (Throwable t) {
                final StringBuilder sb = new StringBuilder();
                sb.append("getGenericClass fail: ").append(Log.getStackTraceString(t));
            }
        }

        return null;
    }
}
