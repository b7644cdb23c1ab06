package com.uc.nezha.plugin.adblock;

import java.util.HashMap;

public interface EventSender {

    /**
     * Statistics event. The public constructor fixes category "core" and event category "u4". The
     * caller's maps are stored as given, not copied.
     */
    public static final class StatEvent {
        public String category;
        public HashMap<String, Long> longValues;
        public String eventCategory;
        public String eventAction;
        public HashMap<String, String> values;

        public StatEvent(String str, HashMap<String, String> hashMap, HashMap<String, Long> hashMap2) {
            this("core", "u4", str, hashMap, hashMap2);
        }

        private StatEvent(String str, String str2, String str3, HashMap<String, String> hashMap, HashMap<String, Long> hashMap2) {
            this.category = str;
            this.eventCategory = str2;
            this.eventAction = str3;
            this.values = hashMap;
            this.longValues = hashMap2;
        }
    }
}
