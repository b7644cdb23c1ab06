/*
 * Stand-in for Chromium's TaskTraitsExtensionDescription of the native web core's Java (not served; the core's renamed
 * build calls it task.w): turns a traits extension into bytes and back.
 */
package org.chromium.base.task;

public interface w<T> {
    byte[] a(T extension);

    T a(byte[] data);
}
