// Stand-in for the Apollo SDK's statistics hub (com.uc.apollo.media.base.Statistic; native core, a
// host, not served): keeps the registered outputters and hands each report to all of them; the
// stand-in player sends no reports of its own beyond what a caller passes to output.
package com.uc.apollo.media.base;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Statistic {
    public interface Outputter {
        void write(int type, Map<String, String> values);
    }

    private static final CopyOnWriteArrayList<Outputter> sOutputters = new CopyOnWriteArrayList<>();

    private Statistic() {
    }

    public static void addOutputter(Outputter outputter) {
        if (outputter != null && !sOutputters.contains(outputter)) {
            sOutputters.add(outputter);
        }
    }

    public static void removeOutputter(Outputter outputter) {
        sOutputters.remove(outputter);
    }

    /** A player's statistics report (type eventID) for the video element domID. */
    public static void onStatisticUpdate(int domID, int eventID, Map<String, String> values) {
        if (values != null) {
            values.put("dom_id", String.valueOf(domID));
        }
        output(eventID, values);
    }

    /** A statistics report of the player service not tied to a player. */
    public static void onStatisticUpdate(int type, Map<String, String> values) {
        output(type, values);
    }

    public static void output(int type, Map<String, String> values) {
        for (Outputter outputter : sOutputters) {
            outputter.write(type, values);
        }
    }
}
