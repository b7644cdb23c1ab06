/*
 * Stand-in for the UC resource library's loader (libresource, a host library not shipped here): the library is not on
 * this host, so load answers false and the resource code keeps to the Java heap and the platform's parser.
 */
package com.uc.framework.resources;

final class ResLibLoader {
    private ResLibLoader() {
    }

    static boolean load() {
        return false;
    }
}
