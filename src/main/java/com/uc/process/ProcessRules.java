/*
 * Maps a process type and mode to a kind: 2 for any nonzero type, otherwise 0 or 1 depending on
 * the mode.
 */
package com.uc.process;

public interface ProcessRules {
    final class ProcessKindResolver {
        static int resolveProcessKind(int processType, int mode) {
            if (processType != 0) {
                return 2;
            }
            if (ProcessMode.ProcessModeChecks.isTypeOne(mode)) {
                return 0;
            }
            return 1;
        }
    }
}
