/*
 * Marks boot listeners as a Watcher type, adding no methods.
 */
package com.uc.platform.framework.booter;

import com.uc.platform.watcher.Watcher;

public interface BootListener extends Watcher {}
