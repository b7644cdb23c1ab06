/*
 * Resolves a class by name through the loader that loaded this class, with initialisation; any
 * failure gives null through Reflection.forName.
 */
package com.uc.media.mse;

import com.uc.media.util.Reflection;

/**
 * Finds the Apollo player's classes (com.MelvaLor.Apollo) that the MSE codec and format wrappers
 * reach by reflection; null when Apollo is not there.
 */
final class ApolloClassLoader {
    private ApolloClassLoader() {
    }

    static Class<?> loadClass(String className) {
        return Reflection.forName(ApolloClassLoader.class.getClassLoader(), className);
    }
}
