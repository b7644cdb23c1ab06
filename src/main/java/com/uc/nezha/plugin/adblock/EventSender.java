/*
 * Declares an interface with no methods that holds StatEvent, a record of one statistics event
 * with its action, string values and long values.
 */
package com.uc.nezha.plugin.adblock;

import java.util.HashMap;

public interface EventSender {

    public static final class StatEvent {
        public String category;
        public HashMap<String, Long> longValues;
        public String eventCategory;
        public String eventAction;
        public HashMap<String, String> values;

        /**
         * This constructor fixes category to core and event category to u4. Only the private
         * constructor can set other values.
         */
        public StatEvent(String eventAction, HashMap<String, String> values, HashMap<String, Long> longValues) {
            this("core", "u4", eventAction, values, longValues);
        }

        private StatEvent(String category, String eventCategory, String eventAction, HashMap<String, String> values, HashMap<String, Long> longValues) {
            this.category = category;
            this.eventCategory = eventCategory;
            this.eventAction = eventAction;
            this.values = values;
            this.longValues = longValues;
        }
    }
}
