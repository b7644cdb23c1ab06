/*
 * Stand-in for the UC core's org.chromium.base.KLogImpl (the native web core's log switches, not served): only its JNI
 * entry interface, implemented by the tree's KLogImplNativesImpl over com.uc.J.N.
 */
package org.chromium.base;

public final class KLogImpl {
    private KLogImpl() {
    }

    interface Natives {
        void initFlags(boolean[] flags);

        void updateFlags(boolean[] flags);
    }
}
