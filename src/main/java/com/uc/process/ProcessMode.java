package com.uc.process;

/**
 * 进程模式的判断工具。
 */
public interface ProcessMode extends com.uc.base.ObfuscateClass {

    /**
     * 进程模式取值的分类判断。
     */
    final class ProcessModeChecks {

        /**
         * 判断 mode 是否属于 TYPE_ONE 或 TYPE_TWO (以及它们的 Thresh 版本) 中的任意一个。
         */
        public static boolean isTypeOneOrTwo(int gotMode) {
            // This is true for 1, 2, 11 or 12.
            return isTypeOne(gotMode) || isTypeTwo(gotMode);
        }

        public static boolean isTypeZeroOrOneOrTwo(int gotMode) {
            // This also accepts mode 0.
            return (gotMode == 0) || ProcessMode.ProcessModeChecks.isTypeOneOrTwo(gotMode);
        }

        /** 仅判断 TYPE_ONE / TYPE_ONE_Thresh（1 或 11）。 */
        public static boolean isTypeOne(int gotMode) {
            return (gotMode == 1 || gotMode == 11);
        }

        /** 仅判断 TYPE_TWO / TYPE_TWO_Thresh（2 或 12）。 */
        public static boolean isTypeTwo(int gotMode) {
            return (gotMode == 2 || gotMode == 12);
        }
    }

}
