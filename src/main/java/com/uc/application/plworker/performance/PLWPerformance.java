/*
 * Holds a performance object whose single timing field groups four long timestamps bracketing
 * bundle loading and worker initialization, all marked @JSIInterface.
 */
package com.uc.application.plworker.performance;

import com.uc.application.plworker.JSIInterface;

public class PLWPerformance {
    @JSIInterface
    public Timing timing = new Timing();

    public static class Timing {
        @JSIInterface
        public long bundleLoadStart;
        @JSIInterface
        public long bundleLoadEnd;
        @JSIInterface
        public long workerInitStart;
        @JSIInterface
        public long workerInitEnd;
    }
}
