/* Stand-in for the UC Flutter core stat plugin (not served): the listener that the Dart side's stat calls are handed to. */
package com.uc.flutter.core.stat;

import java.util.Map;

public class StatBridge {

    public interface StatListener {

        void onStatEvent(String name, int count, String page, String arg3, String activityId, String param,
                String param2, Map<String, String> paramSpm);

        void onCustomEvent(String page, int eventId, String arg2, String activityId, String param,
                Map<String, String> paramSpm);

        void onPageAppear(String page, Map<String, String> paramSpm);

        void onPageDisappear();

        void updatePageUtparam(Object pageObj, String utParam);

        void updateNextPageUtparam(String utParam);
    }
}
