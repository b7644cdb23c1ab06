/*
 * An empty marker interface that declares no methods.
 */
package com.uc.platform.app.feature.permission.listener;

public interface PermissionListener {
}
