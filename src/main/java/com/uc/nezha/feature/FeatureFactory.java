package com.uc.nezha.feature;

/**
 * Creates features by class (NoArgFactory).
 */
public final class FeatureFactory {
    /**
     * Gives null when the feature cannot be made; callers must check.
     */
    public static <T extends Feature> T create(Class<T> clazz) {
        return com.uc.nezha.base.NoArgFactory.create(clazz);
    }
}
