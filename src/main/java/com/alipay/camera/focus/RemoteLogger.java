/*
 * Sends debug and error lines to a logger found by reflection, passing a level character, the tag
 * and a one-element message array.
 */
package com.alipay.camera.focus;

import java.lang.reflect.Method;

public final class RemoteLogger {
	private static Method loggerMethod;
	public static void logDebug(java.lang.String tag, java.lang.String message) {
		invokeLogger(new Class[] { Character.TYPE, String.class, Object[].class }, new Object[] { Character.valueOf('d'), tag, new Object[] { message } });
	}
	public static void logError(java.lang.String tag, java.lang.String message) {
		invokeLogger(new Class[] { Character.TYPE, String.class, Object[].class }, new Object[] { Character.valueOf('e'), tag, new Object[] { message } });
	}
	// Forwards to the scan service's logger via reflection; failures are ignored.
	private static void invokeLogger(Class[] parameterType, Object[] parameter) {
		// The Method is cached after the first successful lookup. If the lookup fails, later calls
		// try again and log nothing.
		try { if (loggerMethod == null) { loggerMethod = Class.forName("com.alipay.mobile.bqcscanservice.e").getMethod("a", parameterType); }   loggerMethod.invoke(null, parameter); }
		catch (Throwable ignored)
		{
		}
	}
}
