/*
 * Maps the process type integers used in this code to short readable names.
 */
package com.uc.process;

/**
 * 进程类型常量的可读名称。
 */
public interface ProcessTypeNames extends com.uc.base.ObfuscateClass {

    /**
     * 将进程类型常量转换为可读字符串。
     */
    final class ProcessTypeNameTable {
        /**
         * 0 is render, 1 is gpu and -2 is browser; any other value, such as -1, returns "unknown".
         */
        public static String getProcessTypeName(int type) {
            return type == 0
                    ? "render"
                    : type == 1
                            ? "gpu"
                            : type == -2
                                    ? "browser"
                                    : "unknown";
        }
    }

}
