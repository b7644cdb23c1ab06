package com.uc.aosp.android.webkit;

/**
 * Stands in for the UC web core's page listener (native web core, a host that is not here): the listener a provider
 * is given for page changes; no member is called on it.
 */
public interface PageListener {
}
