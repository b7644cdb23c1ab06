/*
 * Stand-in for the UT analytics SDK's IPv6 switch config (com.alibaba.analytics.core.config; not served; no online
 * config here): enabled unless switched off.
 */
package com.alibaba.analytics.core.config;

final class SwitchConfig {
    boolean disabled;
}
