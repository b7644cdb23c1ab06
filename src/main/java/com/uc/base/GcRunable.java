/*
 * Runnable whose only action is asking the VM for a garbage collection.
 */
package com.uc.base;

class GcRunable implements Runnable {
    public void run() {
        System.gc();
    }
}
