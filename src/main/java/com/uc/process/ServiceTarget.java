/*
 * Immutable pair of a process name and an integer index, both fixed at construction.
 */
package com.uc.process;

/**
 * 服务目标：进程名及对应的整数值。
 */
final class ServiceTarget {

    ServiceTarget(String processName, int processIndex) {
        this.processName = processName;
        this.processIndex = processIndex;
    }

    final String processName;
    final int processIndex;
}
