package com.uc.process;

import com.uc.base.SourceRetainedMarkerA;

public interface ProcessTypes extends SourceRetainedMarkerA {
    final class ProcessTypeChecks {
        public static boolean isValidType(int processType) {
            return processType == 0 || processType == 1 || isSpecialType(processType);
        }

        public static boolean isSpecialType(int processType) {
            return processType == 2;
        }
    }
}
