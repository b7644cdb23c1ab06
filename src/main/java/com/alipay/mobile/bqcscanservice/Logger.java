/*
 * Turns a log call's array of mixed values into one StringBuilder and passes it, with the tag, to
 * whichever LogSink was installed through setDelegate. Every public logging method takes the same
 * path: it returns early on an empty array, asks the sink for a builder through newBuilder,
 * appends the supported items in buildMessage, and then calls the matching sink method inside a
 * catch-all. The static delegate is the only shared state. Until setDelegate is called, messages
 * are dropped, and passing null later silences logging again.
 */
package com.alipay.mobile.bqcscanservice;

/**
 * Static logging front end that forwards to a pluggable sink; with no sink set, every call is a
 * silent no-op.
 */
public class Logger {
	/**
	 * Contract a host implements to receive messages; each message reaches it in the builder it
	 * supplied from newBuilder, already filled.
	 */
	public interface LogSink {
		public void logDebug(String tag, StringBuilder msg);
		public void logInfo(String tag, StringBuilder msg);
		public void logWarn(String tag, StringBuilder msg);
		public void logError(String tag, StringBuilder msg);
		public void logThrowable(String tag, StringBuilder msg, Throwable tr);
		public boolean isDebuggable();
		public StringBuilder newBuilder();
	}

	/**
	 * Volatile so a sink set on one thread is seen by scanner threads; each call reads it again
	 * and may see it change between checks.
	 */
	private static volatile LogSink delegate;

	public static void setDelegate(LogSink delegate1) {
		delegate = delegate1;
	}

	/**
	 * Returns null when no sink is set, the sink gives no builder, or appending throws. Items of
	 * any type other than text, Integer, Long, Float, Double or Boolean are skipped without trace.
	 */
	private static StringBuilder buildMessage(Object[] array) {
		StringBuilder sb = null;

		try {
			sb = newBuilder();
			if (sb != null) {
				// Example: {"fps=", 30, ", ok=", true} becomes "fps=30, ok=true"; a null item
				// fails every instanceof test and adds nothing.
				for (Object item : array) {
					if (item instanceof CharSequence) {
						sb.append((CharSequence)item);
					} else if (item instanceof Integer) {
						sb.append((Integer)item);
					} else if (item instanceof Long) {
						sb.append((Long)item);
					} else if (item instanceof Float) {
						sb.append((Float)item);
					} else if (item instanceof Double) {
						sb.append((Double)item);
					} else if (item instanceof Boolean) {
						sb.append((Boolean)item);
					}
				}
			}
		} catch (Exception e) {
			sb = null;
		}

		return sb;
	}

	/**
	 * Empty arrays log nothing; a null array throws NullPointerException before any check.
	 */
	public static void d(String tag, Object[] array) {
		// Checked before buildMessage, so an empty call never asks the sink for a builder.
		if (array.length == 0) {
			return;
		}

		StringBuilder sb = buildMessage(array);
		if (sb != null) {
			if (delegate != null) {
				try {
					// Exceptions from the sink are swallowed so logging can never break scanning.
					delegate.logDebug(tag, sb);
				} catch (Exception e) {
					// ignore
				}
			}
		}
	}

	public static void info(String tag, Object[] array) {
		if (array.length == 0) {
			return;
		}

		StringBuilder sb = buildMessage(array);
		if (sb != null) {
			if (delegate != null) {
				try {
					delegate.logInfo(tag, sb);
				} catch (Exception e) {
					// ignore
				}
			}
		}
	}

	public static void w(String tag, Object[] array) {
		if (array.length == 0) {
			return;
		}

		StringBuilder sb = buildMessage(array);
		if (sb != null) {
			if (delegate != null) {
				try {
					delegate.logWarn(tag, sb);
				} catch (Exception e) {
					// ignore
				}
			}
		}
	}

	public static void e(String tag, Object[] array) {
		if (array.length == 0) {
			return;
		}

		StringBuilder sb = buildMessage(array);
		if (sb != null) {
			if (delegate != null) {
				try {
					delegate.logError(tag, sb);
				} catch (Exception e) {
					// ignore
				}
			}
		}
	}

	/**
	 * Like e, but the throwable is passed unchanged to logThrowable; it gets no null check here.
	 */
	public static void errorWithCause(String tag, Object[] array,
			Throwable throwable) {
		if (array.length == 0) {
			return;
		}

		StringBuilder sb = buildMessage(array);
		if (sb != null) {
			if (delegate != null) {
				try {
					delegate.logThrowable(tag, sb, throwable);
				} catch (Exception e) {
					// ignore
				}
			}
		}
	}

	/**
	 * False when no sink is set or the sink throws.
	 */
	public static boolean isDebuggable() {
		boolean debuggable = false;

		if (delegate != null) {
			try {
				debuggable = delegate.isDebuggable();
			} catch (Exception e) {
				debuggable = false;
			}
		}

		return debuggable;
	}

	/**
	 * The sink supplies the builder, so it chooses the buffer each message is appended to.
	 */
	private static StringBuilder newBuilder() {
		StringBuilder sb = null;
		if (delegate != null) {
			try {
				sb = delegate.newBuilder();
			} catch (Exception e) {
				sb = null;
			}
		}
		return sb;
	}
}
