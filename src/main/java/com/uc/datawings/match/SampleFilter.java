package com.uc.datawings.match;

import com.uc.datawings.DataWings;

import java.util.Calendar;
import java.util.Map;

public final class SampleFilter {
    // UTC+8 offset minus the local zone offset
    private static final long zoneOffsetMs = 28800000L - Calendar.getInstance().get(Calendar.ZONE_OFFSET);

    /**
     * Passes about one in sample device/event pairs, rotating daily, and records the rate in args
     * on a pass. A sample of 0 throws ArithmeticException.
     */
    public static boolean applySample(Map<String, String> args, MatchRules.SampleSetting s, int sample) {
        int deployHash = MatcherHelper.getDeviceId().hashCode();
        int eventCode = s.mKey.hashCode();

        final long offsetMs = 28800000L + zoneOffsetMs;
        int hour = (int) ((offsetMs + System.currentTimeMillis()) / (1000 * 60 * 60));

        // the day number shifts which events pass the sample once a day
        return (deployHash + eventCode + (hour / 24)) % sample == 0
                && (args.put(DataWings.eventKey, String.valueOf(sample)) != null || true);

    }
}
