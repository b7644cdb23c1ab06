// Stand-in for the Apollo SDK's com.uc.apollo.ApolloSetup (Apollo media SDK, not in the tree): notes that the
// native core's library was loaded and initialized.
package com.uc.apollo;

public final class ApolloSetup {
    private static boolean sLibraryLoaded;

    private ApolloSetup() {
    }

    public static void onLibraryLoaded() {
        sLibraryLoaded = true;
    }

    public static boolean isLibraryLoaded() {
        return sLibraryLoaded;
    }
}
