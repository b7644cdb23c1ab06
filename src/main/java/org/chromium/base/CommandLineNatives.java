/*
 * Implements CommandLine.Natives by handing each call and its arguments to a matching static
 * method on N. Every method uses the same bounded retry. On API levels below 21 an
 * UnsatisfiedLinkError is caught and the call repeated, for up to three attempts; newer levels
 * make a single attempt. The last failure always reaches the caller. getInstance picks between a
 * registered mock and a new instance, based on two flags read from N.
 */
package org.chromium.base;

import android.os.Build;

import com.uc.J.N;

import org.chromium.base.annotations.MainDex;

@MainDex
final class CommandLineNatives implements CommandLine.Natives {
    /**
     * Read only by getInstance, which returns it in place of a real instance when it is non-null
     * and N.debugEnabled is set.
     */
    private static CommandLine.Natives sMockInstance;
    public static final TypeToken<CommandLine.Natives> sHolder = new TypeToken<CommandLine.Natives>() {};
    @Override
    public final void initialize(String[] argv) {
        // Starting from 3, each loop test leaves retryCount at 2, then 1, then 0. So three calls
        // run, and the third failure sees 0 and rethrows.
        int retryCount = Build.VERSION.SDK_INT < 21 ? 3 : 1;
        while (retryCount-- > 0) {
            try {
                N.MDkrKi31(argv);
                return;
            } catch (UnsatisfiedLinkError e) {
                if (retryCount <= 0)
                    throw e;
            }
        }
    }
    @Override
    public final boolean hasSwitch(String switchString) {
        int retryCount = Build.VERSION.SDK_INT < 21 ? 3 : 1;
        while (retryCount-- > 0) {
            try {
                return N.MsCvypjU(switchString);
            } catch (UnsatisfiedLinkError e) {
                if (retryCount <= 0)
                    throw e;
            }
        }
        // Not reached: the last failed attempt rethrows.
        return false;
    }
    @Override
    public final String getSwitchValue(String switchString) {
        int retryCount = Build.VERSION.SDK_INT < 21 ? 3 : 1;
        while (retryCount-- > 0) {
            try {
                return N.MZJ2lrZY(switchString);
            } catch (UnsatisfiedLinkError e) {
                if (retryCount <= 0)
                    throw e;
            }
        }
        // Not reached: the last failed attempt rethrows.
        return null;
    }
    @Override
    public final void removeSwitch(String switchString) {
        int retryCount = Build.VERSION.SDK_INT < 21 ? 3 : 1;
        while (retryCount-- > 0) {
            try {
                N.M5K_ewhl(switchString);
                return;
            } catch (UnsatisfiedLinkError e) {
                if (retryCount <= 0)
                    throw e;
            }
        }
    }
    @Override
    public final void appendSwitchWithValue(String switchString, String value) {
        int retryCount = Build.VERSION.SDK_INT < 21 ? 3 : 1;
        while (retryCount-- > 0) {
            try {
                N.MUoYiNbY(switchString, value);
                return;
            } catch (UnsatisfiedLinkError e) {
                if (retryCount <= 0)
                    throw e;
            }
        }
    }
    /**
     * Returns the mock when debugging is on and a mock is set. With debugging and tracing both on
     * but no mock, it throws UnsupportedOperationException. In every other case it builds a new
     * CommandLineNatives on each call.
     */
    public static CommandLine.Natives getInstance() {
        if (N.debugEnabled) {
            if (sMockInstance != null) {
                return sMockInstance;
            }
            if (N.traceEnabled) {
                throw new UnsupportedOperationException("No mock found for the native implementation for org.chromium.base.CommandLine.Natives. The current configuration requires all native implementations to have a mock instance.");
            }
        }
        return new CommandLineNatives();
    }
}
