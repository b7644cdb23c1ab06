/*
 * Exposes a legacy native pointer and a feature check once the unet engine is initialized. The
 * constructor takes a snapshot of the engine's init state and registers itself as a state
 * listener. onEngineStateChange sets the flag under mLock and wakes waiters. Both public methods
 * return 0 or false if the native library isn't ready, and otherwise block in waitForInit.
 * getNativePointer also locates libu3player.so by scanning /proc/self/maps.
 */
package com.alibaba.mbg.unet;

import com.alibaba.mbg.unet.internal.UNetJni;
import com.uc.base.net.unet.impl.UnetEngineFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

@Deprecated
public class UnetManager implements UnetEngineFactory.EngineStateListener {

    /**
     * Set by the constructor and then, under mLock, by onEngineStateChange; waitForInit reads it
     * under the same lock.
     */
    private boolean mIsInit;
    private final Object mLock = new Object();

    @Deprecated
    public UnetManager() {
        // The snapshot lets waitForInit return at once when the engine was initialized before this
        // listener was added.
        mIsInit = UnetEngineFactory.getInstance().isInit();
        UnetEngineFactory.getInstance().addListener(this);
    }

    @Deprecated
    public long getNativePointer() {
        if (!UnetEngineFactory.getInstance().isNativeLibraryReady()) {
            return 0;
        }
        waitForInit();

        String nativeLibraryPath = findNativeLibraryPath();
        // Returns 0 when libu3player.so isn't mapped into the process.
        if (nativeLibraryPath == null) {
            return 0;
        }
        return UnetEngineFactory.getInstance().getEngine().getLegacyNativePointer(nativeLibraryPath);
    }

    @Deprecated
    public boolean isFeaturesSupported(long nativePointer) {
        if (!UnetEngineFactory.getInstance().isNativeLibraryReady()) {
            return false;
        }
        waitForInit();

        return UNetJni.nativeLegacyUNetManagerIsFeaturesSupported(nativePointer);
    }

    @Override
    public void onEngineStateChange(UnetEngineFactory.EngineState state) {
        // Only INITIALIZED matters; other states leave waiting threads blocked.
        if (state != UnetEngineFactory.EngineState.INITIALIZED) {
            return;
        }
        synchronized (mLock) {
            if (mIsInit) {
                return;
            }
            mIsInit = true;

            // notifyAll wakes every thread blocked in waitForInit, not just one.
            mLock.notifyAll();
        }
    }

    private void waitForInit() {
        synchronized (mLock) {
            if (mIsInit) {
                return;
            }

            try {
                mLock.wait();
            } catch (InterruptedException e) {
                // After an interrupt the stack trace is printed and the method returns without
                // init having been confirmed.
                e.printStackTrace();
            }
        }
    }

    private static String findNativeLibraryPath() {
        String libName = "libu3player.so";
        File file = null;
        try {
            // Each maps line ending in ".so" ends with the mapped path after the last space; for
            // example "… /data/app/lib/libu3player.so" yields that path, and the name is compared
            // case-insensitively.
            BufferedReader reader = new BufferedReader(new FileReader("/proc/self/maps"));

            String line;
            while ((line = reader.readLine()) != null) {
                if (line.endsWith(".so")) {
                    int n = line.lastIndexOf(" ");
                    File tmp = new File(line.substring(n + 1));
                    if (tmp.getName().equalsIgnoreCase(libName)) {
                        file = tmp;
                        break;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        new StringBuilder("u3player:").append(file == null ? "not found" : file.getAbsolutePath());

        if (file == null) {
            return null;
        } else {
            return file.getAbsolutePath();
        }
    }
}
