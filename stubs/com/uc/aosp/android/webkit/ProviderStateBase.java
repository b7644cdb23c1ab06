package com.uc.aosp.android.webkit;

/**
 * Stands in for the UC web core's provider state base (native web core, a host that is not here): no members are
 * read through it.
 */
public class ProviderStateBase {
}
