/* Stand-in for the UT analytics SDK (not served): hit builders; build() gives the flat map UTTracker.send takes. */
package com.ut.mini;

import java.util.HashMap;
import java.util.Map;

public class UTHitBuilders {

    /** The fields of a hit; every other key of the map is a property of it. */
    public static class UTHitBuilder {
        public static final String FIELD_PAGE = "PAGE";
        public static final String FIELD_EVENT_ID = "EVENTID";
        public static final String FIELD_ARG1 = "ARG1";
        public static final String FIELD_ARG2 = "ARG2";
        public static final String FIELD_ARG3 = "ARG3";

        protected final Map<String, String> mHit = new HashMap<>();

        public UTHitBuilder setProperty(String key, String value) {
            if (key != null) {
                if (value == null) {
                    mHit.remove(key);
                } else {
                    mHit.put(key, value);
                }
            }
            return this;
        }

        public UTHitBuilder setProperties(Map<String, String> properties) {
            if (properties != null) {
                for (Map.Entry<String, String> entry : properties.entrySet()) {
                    setProperty(entry.getKey(), entry.getValue());
                }
            }
            return this;
        }

        public String getProperty(String key) {
            return mHit.get(key);
        }

        public Map<String, String> build() {
            return new HashMap<>(mHit);
        }
    }

    /** A control click: event 2101, ARG1 is "page_control". */
    public static class UTControlHitBuilder extends UTHitBuilder {

        public UTControlHitBuilder(String controlName) {
            this(UTPageHitHelper.getInstance().getCurrentPageName(), controlName);
        }

        public UTControlHitBuilder(String pageName, String controlName) {
            String page = pageName == null || pageName.isEmpty() ? "UT" : pageName;
            setProperty(FIELD_PAGE, page);
            setProperty(FIELD_EVENT_ID, "2101");
            setProperty(FIELD_ARG1, page + "_" + controlName);
        }
    }

    /** A custom event: event 19999, ARG1 is the event label. */
    public static class UTCustomHitBuilder extends UTHitBuilder {

        public UTCustomHitBuilder(String eventLabel) {
            setProperty(FIELD_PAGE, "UT");
            setProperty(FIELD_EVENT_ID, "19999");
            setProperty(FIELD_ARG1, eventLabel);
        }

        public UTCustomHitBuilder setEventPage(String pageName) {
            if (pageName != null && !pageName.isEmpty()) {
                setProperty(FIELD_PAGE, pageName);
            }
            return this;
        }
    }
}
