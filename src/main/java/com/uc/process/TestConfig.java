package com.uc.process;

/**
 * The sandbox's exception-test switches. All are off unless a test build turns them on; while off,
 * the process configuration and the heartbeat watchdog follow their normal rules.
 */
final class TestConfig {
    /** Per-instance test flags (retry counting, finish/initialize marks) are kept. */
    static boolean enabled;
    static boolean skipStatsEnabled;
    static boolean gpuDisabled;
    static boolean preloadDisabled;
    /**
     * Like the other switches, this only changes behaviour in a test build that sets it.
     */
    static boolean defaultDisabled;
    static boolean extendedRetry;

    /** Health counters are reset when each instance is created, unless skipCheck is set. */
    static boolean testEnabled;
    static boolean skipCheck;

    /** A channel-connected event is ignored while the instance still counts retries. */
    static boolean TEST_CHANNEL_CONNECT_TIMEOUT_AFTER_SEND_PID;

    /** The exception test decides the process modes: renderOverride keeps mode 2 for the renderer, gpuOverride gives the GPU mode 2. */
    static boolean exceptionEnabled;
    static boolean renderOverride;
    static boolean gpuOverride;
    /**
     * The reference is final but its fields are not; a test sets them in place.
     */
    static final ExceptionParams exceptionParams = new ExceptionParams();

    /**
     * The parameters of the case the exception test runs.
     */
    static final class ExceptionParams {
        int casTime;
        int target;
        int caseId;
    }

    /**
     * A holder of static switches only; it is never instantiated.
     */
    private TestConfig() {
    }
}
