// Stand-in for the Apollo SDK's com.uc.apollo.ApolloSetup (Apollo media SDK, not in the tree): notes that the
// native core's library was loaded and initialized, and hands the app's Apollo setup (its global options) to the
// player service when it connects.
package com.uc.apollo;

import android.os.RemoteException;

import com.uc.apollo.media.service.MediaSourceService;

import java.util.Map;

public final class ApolloSetup {
    private static boolean sLibraryLoaded;

    private ApolloSetup() {
    }

    public static void onLibraryLoaded() {
        sLibraryLoaded = true;
    }

    public static void attach(MediaSourceService service) throws RemoteException {
        for (Map.Entry<String, String> option : Settings.getGlobalOptions().entrySet()) {
            service.setGlobalOption(option.getKey(), option.getValue());
        }
    }

    public static boolean isLibraryLoaded() {
        return sLibraryLoaded;
    }
}
