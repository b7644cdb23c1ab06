/*
 * Supplies the state listener attached to a process instance's monitor.
 */
package com.uc.process;

public interface StatsFactory {
    ProcessStateListener createStats(ProcessInstance processInstance);
}
