/*
 * Lazily created singleton holding one initialized flag that starts as false.
 */
package com.uc.j.state;

public class AlbumSettings {

    private static AlbumSettings instance;

    public boolean initialized = false;

    private AlbumSettings() {
    }

    public static AlbumSettings getInstance() {
        if (instance == null) {
            synchronized (AlbumSettings.class) {
                // The second check inside the lock keeps two racing callers from creating two
                // instances.
                if (instance == null) {
                    instance = new AlbumSettings();
                }
            }
        }
        return instance;
    }

}
