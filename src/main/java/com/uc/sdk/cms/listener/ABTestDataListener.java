package com.uc.sdk.cms.listener;

/**
 * Told by ABTestHelper when the A/B test ids in force change, or when no test is in force any more.
 */
public interface ABTestDataListener {
    /**
     * Sent when no test is in force any more, rather than a change carrying empty ids.
     */
    void onABTestStop();

    void onABTestDataChanged(String testIds, String dataIds);
}
