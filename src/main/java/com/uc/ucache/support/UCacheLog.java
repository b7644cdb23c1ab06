/*
 * Sends library debug messages to the logger set in UCacheGlobals, or to LogUtils when none is
 * set, always under the tag "UCache".
 */
package com.uc.ucache.support;

import com.uc.ucache.base.UCacheLogger;
import com.uc.ucache.context.UCacheGlobals;
import com.uc.util.base.log.LogUtils;

/**
 * 日志
 */
public final class UCacheLog {

	private static UCacheLogger defaultLogger = new UCacheLogger() {

		@Override
		public void logd(String tag, String msg) {

            LogUtils.d(tag, msg);
		}

	};

	public static void log(String msg) {

		// log("x") writes "x:", because the empty second part still gets the separator.
		log(msg, "");
	}

	public static void log(String msg1, String msg2) {

		UCacheLogger log = getLogger();
		log.logd("UCache", msg1 + ":" + msg2);
	}

	/**
	 * The global is read on every call, so a logger installed later takes effect at once.
	 */
	private static UCacheLogger getLogger() {

		if (UCacheGlobals.logger != null) {
			return UCacheGlobals.logger;
		}
		return defaultLogger;
	}

}
