// Stand-in for Chromium's org.chromium.base.CommandLine of the native web core's Java (not served; the tree
// calls it org.chromium.base.d): the core's Java-side switches, "--name" or "--name=value", from the given
// arguments or a command-line file.
package org.chromium.base;

import java.util.HashMap;

public class CommandLine {
    private static final CommandLine sInstance = new CommandLine();
    private final HashMap<String, String> mSwitches = new HashMap<>();

    public static CommandLine getInstance() {
        return sInstance;
    }

    public static void init(String[] args) {
        synchronized (sInstance.mSwitches) {
            sInstance.mSwitches.clear();
            if (args == null) {
                return;
            }
            // Every argument may be a switch here, while Chromium's CommandLine takes args[0] as
            // the program name and stops at a bare "--".
            for (String arg : args) {
                if (arg == null || !arg.startsWith("--")) {
                    continue;
                }
                int eq = arg.indexOf('=');
                if (eq < 0) {
                    sInstance.mSwitches.put(arg.substring(2), "");
                } else {
                    sInstance.mSwitches.put(arg.substring(2, eq), arg.substring(eq + 1));
                }
            }
        }
    }

    /** Reads the switches from a file of whitespace-separated arguments (none when it cannot be read). */
    public static void initFromFile(String path) {
        String[] args = null;
        try {
            byte[] data = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(path));
            args = new String(data, java.nio.charset.StandardCharsets.UTF_8).trim().split("\\s+");
        } catch (java.io.IOException | RuntimeException e) {
            // No file: no switches.
        }
        init(args);
    }

    /** Hands the switches to the native side, which is not here: they stay on the Java side. */
    public static void enableNativeProxy() {
    }

    public boolean hasSwitch(String switchString) {
        synchronized (mSwitches) {
            return mSwitches.containsKey(switchString);
        }
    }

    public String getSwitchValue(String switchString) {
        synchronized (mSwitches) {
            return mSwitches.get(switchString);
        }
    }

    /** The native command line's entries (JNI, implemented by CommandLineNatives over com.uc.J.N). */
    interface Natives {
        void initialize(String[] argv);

        boolean hasSwitch(String switchString);

        String getSwitchValue(String switchString);

        void removeSwitch(String switchString);

        void appendSwitchWithValue(String switchString, String value);
    }
}
