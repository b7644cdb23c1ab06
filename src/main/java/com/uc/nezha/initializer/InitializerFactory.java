/*
 * Delegates to NoArgFactory.create, typed so the caller gets back the requested Initializer
 * subclass.
 */
package com.uc.nezha.initializer;

/**
 * Creates initializers by class (NoArgFactory).
 */
public final class InitializerFactory {
    public static <T extends Initializer> T newInstance(Class<T> clazz) {
        return com.uc.nezha.base.NoArgFactory.create(clazz);
    }
}
