/*
 * Joins MessageCallback and BaseRouter into one type without adding members.
 */
package com.uc.platform.framework.messaging;

import com.uc.platform.framework.base.app.BaseRouter;

public interface MessageReceiver extends MessageCallback, BaseRouter {
}
