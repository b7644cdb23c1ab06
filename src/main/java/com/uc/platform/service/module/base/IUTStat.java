/*
 * Declares user-tracking statistics: global properties set and read by key, control clicks, custom
 * ad events and custom events with counts, and exposure logging, each taking an extra map of
 * string arguments.
 */
package com.uc.platform.service.module.base;

import com.uc.base.usertrack.model.UTStatControl;

import java.util.Map;

public interface IUTStat {

    void updateGlobalProperty(String key, String value);

    void updateGlobalEntryProperty(String value);

    void statControl(final UTStatControl control, Map<String, String> args);

    void customAdver(String ctrl, int count, String arg1, String arg2, String arg3, Map<String, String> args);

    void exposure(UTStatControl control, Map<String, String> args);

    /**
     * This overload takes the page, spm, scm and log key fields as separate strings instead of a
     * UTStatControl.
     */
    void exposure(String exp, String page, String spmAB, String repeatSpm, String scm, String logkey, Map<String, String> args);

    void customEvent(String exp, int count, String page, String spmAB, String repeatSpm, String scm, String logkey, Map<String, String> args);

    String getGlobalProperty(String key);
}
