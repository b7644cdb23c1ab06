package com.uc.nezha.adapter;

/** A part initialized for a process type. */
public interface Initializer {
    /**
     * Gives the process type that initialize may act on.
     */
    void setProcessType(int processType);

    void initialize();
}
