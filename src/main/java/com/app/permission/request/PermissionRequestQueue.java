/*
 * Singly linked queue of handlers: append links each new handler after the last one through its
 * next field, and first stays the head.
 */
package com.app.permission.request;

public final class PermissionRequestQueue {
    public PermissionHandler first;
    private PermissionHandler last;

    public final void append(PermissionHandler permissionHandler) {
        if (this.first == null) {
            this.first = permissionHandler;
        }
        if (this.last != null) {
            this.last.next = permissionHandler;
        }
        this.last = permissionHandler;
    }
}
