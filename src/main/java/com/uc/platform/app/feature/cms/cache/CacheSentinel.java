/*
 * Empty final class with no members, so each instance carries nothing but its own identity.
 */
package com.uc.platform.app.feature.cms.cache;

public final class CacheSentinel {
}
