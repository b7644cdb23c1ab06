/*
 * Validates process type codes: 0, 1 and 2 are valid, and only 2 counts as special.
 */
package com.uc.process;

import com.uc.base.ObfuscateClass;

public interface ProcessTypes extends ObfuscateClass {
    final class ProcessTypeChecks {
        public static boolean isValidType(int processType) {
            return processType == 0 || processType == 1 || isSpecialType(processType);
        }

        public static boolean isSpecialType(int processType) {
            return processType == 2;
        }
    }
}
