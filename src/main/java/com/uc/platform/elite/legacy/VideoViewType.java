/*
 * View kind reported by extra-info event 1010; UNKNOWN unless a value matches.
 */
package com.uc.platform.elite.legacy;

public enum VideoViewType {
    UNKNOWN,
    SYSTEM,
    APOLLO
}
