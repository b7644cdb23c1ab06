/*
 * Stand-in for the UT analytics SDK's IPv6 sample config (com.alibaba.analytics.core.config; not served; no online
 * config here): the sample rate out of 10000, none unless set.
 */
package com.alibaba.analytics.core.config;

final class SampleConfig {
    int sampleRate;
}
