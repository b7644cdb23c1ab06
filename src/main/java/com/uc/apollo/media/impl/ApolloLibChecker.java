/*
 * Finds libu3player.so, loads and initializes it once, and caches the outcome in static state.
 * Later calls to valid() return that cached state directly. valid() tries the upgrade-supplied
 * directory first, then the app's native library directory, and stops once a candidate gets
 * through global initialization. Each attempt's outcome is packed into loadCode, and any failure
 * also leaves a text reason in diagnostic; both can be read through getters.
 */
package com.uc.apollo.media.impl;

import android.content.Context;

import com.MelvaLor.Apollo.Apollo;
import com.MelvaLor.Apollo.Global;
import com.MelvaLor.Apollo.MediaPlayer;
import com.uc.apollo.ApolloSetup;
import com.uc.apollo.device.DeviceSupport;
import com.uc.apollo.media.CodecLibUpgrader;
import com.uc.apollo.Settings;
import com.uc.apollo.util.DimenUtil;

import java.io.File;

/**
 * 检查libu3player.so是否能找到并完成初始化，结果会被缓存。
 */
public final class ApolloLibChecker {
    private static final String TAG = MediaConstants.LOG_PREFIX + "ApolloLibChecker";

    /**
     * One directory to try. fromNativeDir marks the app's own native library directory, which
     * skips the file existence check.
     */
    final static class SoPathCandidate {
        public String path;
        public boolean fromNativeDir;

        SoPathCandidate(String path, boolean fromNativeDir) {
            this.path = path;
            this.fromNativeDir = fromNativeDir;
        }
    }

    private static final int APOLLO_LOAD_FAIL = 0;
    private static final int APOLLO_LOAD_OK = APOLLO_LOAD_FAIL + 1;
    private static final int APOLLO_LOAD_DEADLY_INIT_CRASH = APOLLO_LOAD_OK + 1;
    /**
     * APOLLO_LOAD_FAIL is the only state that lets valid() try again; OK and DEADLY_INIT_CRASH are
     * returned as they stand on every later call.
     */
    private static int loadState = APOLLO_LOAD_FAIL;
    // 两位数，十位表示子路径策略，个位表示最后结果. 表示最后由哪种策略得到的成功或失败
    private static int loadCode = -1;

    public static int getLoadCode() {
        return loadCode;
    }

    /**
     * Packs the candidate index and the result code: index 1 with result 0 gives (1+1)*10+0 = 20,
     * and index 0 with a missing file gives 11.
     */
    private static void recordResult(int pathCandidate, int result) {
        loadCode = ((pathCandidate + 1) * 10) + result;
    }

    private static String diagnostic;

    public static String getDiagnostic() {
        return diagnostic;
    }

    public static boolean valid() {
        if (loadState != APOLLO_LOAD_FAIL) {
            return loadState == APOLLO_LOAD_OK;
        }

        if (DeviceSupport.isUnsupported()) {
            return false;
        }

        // Falls back to the upgrader's path only when no path is set yet and the upgrader has one.
        if (DimenUtil.isEmpty(Global.gApolloSoPath)) {
            if (DimenUtil.isNotEmpty(CodecLibUpgrader.getApolloSoPath()))
                Global.gApolloSoPath = CodecLibUpgrader.getApolloSoPath();
        }

        Context context = Settings.getContext();
        if (context == null) {
            return false;
        }

        SoPathCandidate[] pathCandidates = new SoPathCandidate[]{
                new SoPathCandidate(Global.gApolloSoPath, false),
                new SoPathCandidate(context.getApplicationInfo().nativeLibraryDir, true)
        };

        for (int i = 0; i < pathCandidates.length; i++) {
            SoPathCandidate pathItem = pathCandidates[i];
            if (DimenUtil.isEmpty(pathItem.path)) {
                continue;
            }

            String local = pathItem.path;
            // Joins with exactly one slash, so "/a/lib" and "/a/lib/" both give
            // "/a/lib/libu3player.so".
            if (local.endsWith("/"))
                local += "libu3player.so";
            else
                local += "/libu3player.so";
            if (!pathItem.fromNativeDir) {
                File f = new File(local);
                if (!f.exists() || f.isDirectory()) {
                    recordResult(i, 1);
                    continue;
                }

                Apollo.setLoadLibraryFromAppLibPath(pathItem.fromNativeDir);
            }

            try {
                // Set before initialization, so a nested call to valid() during it sees a final
                // state and returns false instead of starting another load.
                loadState = APOLLO_LOAD_DEADLY_INIT_CRASH;
                if (MediaPlayer.globalInitialization(context)) {
                    try {
                        VersionInfo2 vi = new VersionInfo2();
                        ApolloSetup.onLibraryLoaded();
                        // && binds tighter than ||, so the string must be non-empty and the
                        // version must have either major >= 2 with minor >= 10 or build >= 156;
                        // version 3.5 build 100 fails.
                        boolean libVersionValid = DimenUtil.isNotEmpty(vi.versionString) && (vi.major >= 2 && vi.minor >= 10 || vi.build >= 156) ? true : false;
                        loadState = libVersionValid ? APOLLO_LOAD_OK : APOLLO_LOAD_DEADLY_INIT_CRASH;
                        if (loadState == APOLLO_LOAD_OK) {
                            recordResult(i, 0);
                            break;
                        } else {
                            // A library that loads but fails the version check stays
                            // DEADLY_INIT_CRASH, so later calls never retry it.
                            recordResult(i, 5);
                            diagnostic = vi.toString();
                            break;
                        }
                    } catch (Throwable e) {
                        loadState = APOLLO_LOAD_FAIL;
                        recordResult(i, 4);
                        diagnostic = e.getMessage() + ";" + e.getCause();
                        break;
                    }
                } else {
                    loadState = APOLLO_LOAD_FAIL;
                    recordResult(i, 3);
                    diagnostic = MediaPlayer.globalInitializationFailDesc();
                    break;
                }
            } catch (Throwable e) {
                loadState = APOLLO_LOAD_FAIL;
                recordResult(i, 2);
                diagnostic = e.getMessage() + ";" + e.getCause();
            }
        }

        return loadState == APOLLO_LOAD_OK;
    }
}
