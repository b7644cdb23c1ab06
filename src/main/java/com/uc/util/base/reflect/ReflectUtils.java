package com.uc.util.base.reflect;

import java.lang.reflect.Field;

/**
 * Reflection helpers.
 */
public final class ReflectUtils {

    private ReflectUtils() {
    }

    /**
     * Reads a static int field, of any visibility, declared by clazz or inherited as public.
     */
    public static int getIntField(Class<?> clazz, String name) throws NoSuchFieldException, IllegalAccessException {
        Field field;
        try {
            field = clazz.getDeclaredField(name);
        } catch (NoSuchFieldException e) {
            // getField also finds public fields inherited from superclasses and interfaces. If it
            // fails too, its NoSuchFieldException reaches the caller.
            field = clazz.getField(name);
        }
        field.setAccessible(true);
        // The null receiver works only for static fields. An instance field makes getInt throw.
        return field.getInt(null);
    }
}
