/*
 * Declares an empty final class with no members or behavior.
 */
package com.uc.ump_video_plugin;

public final class EmptyPluginHolder {
}
