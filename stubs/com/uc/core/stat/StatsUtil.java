// Stand-in for the UC web core's stat utility com.uc.core.stat.StatsUtil (native web core's Java, not served):
// a StatRecord holds the stat* fields of one process record; submit keeps a line of its values in memory
// (getSubmitted), as does an EventStats record's commit; nothing is uploaded.
package com.uc.core.stat;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class StatsUtil {
    private static final List<String> sSubmitted = new ArrayList<>();

    public static synchronized List<String> getSubmitted() {
        return new ArrayList<>(sSubmitted);
    }

    static synchronized void add(String line) {
        sSubmitted.add(line);
    }

    /** Submits a record of named values (kept as its line). */
    public static void submit(java.util.Map<String, String> values) {
        add(String.valueOf(values));
    }

    /** The core's stats handler on the main thread: each message it gets (a page finished: 9990) is kept as a line. */
    public static final class StatsHandler extends android.os.Handler {
        private static StatsHandler instance;

        private StatsHandler() {
            super(android.os.Looper.getMainLooper());
        }

        public static synchronized StatsHandler getInstance() {
            if (instance == null) {
                instance = new StatsHandler();
            }
            return instance;
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            add("{message=" + msg.what + "}");
        }
    }

    public static class StatRecord {
        public long statType;
        public long statSlot;
        public long statCoreUpdated;
        public long statDesiredMode;
        public long statGotMode;
        public long statRealMode;
        public long statReason;
        public long statCode;
        public long statVisible;
        public long statForeground;
        public long statLastEvent;
        public long statPid;
        public long statRestartCount;
        public long statExtraValue;
        public long statEnabled;
        public long statPendingTime;
        public long statResumeTime;
        public long statReadyTime;
        public long statStopTime;
        public long statBackgroundTime;
        public String statEvents;
        public String statExtraText;

        /** Clears every stat field. */
        public void reset() {
            for (Field field : StatRecord.class.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                try {
                    if (field.getType() == long.class) {
                        field.setLong(this, 0L);
                    } else {
                        field.set(this, null);
                    }
                } catch (IllegalAccessException ignored) {
                }
            }
        }

        public void submit() {
            add(toString());
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("{");
            for (Field field : StatRecord.class.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                try {
                    Object value = field.get(this);
                    if (value == null) {
                        continue;
                    }
                    if (builder.length() > 1) {
                        builder.append(", ");
                    }
                    builder.append(field.getName().substring(4)).append('=').append(value);
                } catch (IllegalAccessException ignored) {
                }
            }
            return builder.append('}').toString();
        }
    }

    /** A web view event-count record (the core's six event counters and the pending count); commit keeps its line. */
    public static class EventStats {
        public int firstEventCount;
        public int secondEventCount;
        public int thirdEventCount;
        public int fourthEventCount;
        public int fifthEventCount;
        public int sixthEventCount;
        public int pendingCount;

        public void commit() {
            add("{events=" + firstEventCount + "," + secondEventCount + "," + thirdEventCount + "," + fourthEventCount
                    + "," + fifthEventCount + "," + sixthEventCount + ", pending=" + pendingCount + "}");
        }
    }

    /** An embed view's record (page host, view type, render mode, cost, shown, size); commit keeps its line. */
    public static class EmbedViewStat {
        public String host;
        public String viewType;
        public int renderMode;
        public int costTime;
        public int shown;
        public int width;
        public int height;

        public void commit() {
            add("{embedView=" + viewType + ", host=" + host + ", mode=" + renderMode + ", cost=" + costTime + ", shown="
                    + shown + ", size=" + width + "x" + height + "}");
        }
    }

    /** A url the web view fixed (a missing scheme); its commit keeps the url. */
    public static class UrlFixStat {
        public String url;

        public void commit() {
            add("{urlFix=" + url + "}");
        }
    }

    /** A prerender record (type, commit and cancel counts, result code); submit keeps its line. */
    public static class PrerenderRecord {
        public int type;
        public int commitCount;
        public int cancelCount;
        public int resultCode;

        public void submit() {
            add("{prerender=" + type + ", commits=" + commitCount + ", cancels=" + cancelCount + ", result=" + resultCode
                    + "}");
        }
    }

    /** The core's startup timing record; commit keeps its line. */
    public static class TimingStat {
        public String timing;

        public void commit() {
            add("{timing=" + timing + "}");
        }
    }
}
