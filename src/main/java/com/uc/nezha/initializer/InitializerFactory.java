package com.uc.nezha.initializer;

/**
 * Creates initializers by class (NoArgFactory).
 */
public final class InitializerFactory {
    /**
     * Gives null when the initializer cannot be made; callers must check.
     */
    public static <T extends Initializer2> T newInstance(Class<T> clazz) {
        return com.uc.nezha.base.NoArgFactory.create(clazz);
    }
}
