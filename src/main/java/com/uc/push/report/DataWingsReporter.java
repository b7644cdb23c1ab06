/*
 * Forwards event maps to a DataWings instance obtained for the app's package in init; every
 * failure is swallowed, including a report made before init, so reporting never throws to callers.
 */
package com.uc.push.report;

import com.uc.datawings.DataWings;

import java.util.HashMap;

/**
 * DataWings 上报
 */
public final class DataWingsReporter {
    private static DataWingsReporter sInstance = new DataWingsReporter();
    private DataWings dataWings;
    
    public static DataWingsReporter getInstance() {
        return sInstance;
    }

    public final void init(String packageName) {
        try {
            dataWings = DataWings.getInstance(packageName);
        } catch (Throwable ignored) {
        }
    }
    
    public final void report(HashMap<String, String> params, String eid) {
        try {
            // The params become dimensions, plus ev_ac set to the event id, and are recorded with
            // 0 and a null second argument.
            dataWings.record(0, null, DataWings.Dimensions.newInstance().build(params).build("ev_ac", eid));
        } catch (Throwable ignored) {
        }
    }
}
