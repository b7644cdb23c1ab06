/*
 * Holds one instance, created when Holder is first loaded and returned by Holder.getInstance.
 */
package com.uc.application.plworker.applayer.layermanager;

public final class LayerManagerSingleton {

    private LayerManagerSingleton() { }

    public static final class Holder {

        private static LayerManagerSingleton instance = new LayerManagerSingleton();

        public static LayerManagerSingleton getInstance() {
            return instance;
        }
    }


}
