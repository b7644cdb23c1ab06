/*
 * Final class that declares no members and no constructor of its own.
 */
package com.uc.platform.elite.legacy;

public final class VideoPlayerDefaults {

}
