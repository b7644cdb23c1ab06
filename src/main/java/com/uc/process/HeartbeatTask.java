/*
 * Runs on the process group's handler once the watchdog's delay has passed, carrying the event and
 * session id captured when the timer was armed. If the watchdog's session has moved on since then,
 * the heartbeat is dropped and reported to any state listener; otherwise it is logged as a
 * warning.
 */
package com.uc.process;

final class HeartbeatTask implements Runnable {
	private final Watchdog watchdog;
	private final int sessionId;
	private final int event;

	@Override
	public final void run() {
		final Watchdog watchdog = this.watchdog; {
			final int sessionId = this.sessionId;
			final int event = this.event; {
				// A heartbeat scheduled in an older session is ignored
				final int currentSessionId = watchdog.sessionId.get();
				if (currentSessionId != sessionId) {
					final String message = "HB - B - %s is ignored because of session id(%d -> %d) changed";
					SandboxLog.logInfoFormatted(watchdog.tag, message, ProcessEvents.EventNames.getEventName(event), sessionId, currentSessionId);

					ServiceMonitor monitor = watchdog.host.monitor;
					if (monitor.stateListener != null) {
						monitor.stateListener.onHeartbeatIgnored(event);
					}

					return;
				}

				final String message = "HB - B - %s";
				SandboxLog.logWarnFormatted(watchdog.tag, message, ProcessEvents.EventNames.getEventName(event));
				// Only a heartbeat from the current session reaches the host's monitor.
				watchdog.host.monitor.logEvent(event);
			}
		}
	}

	HeartbeatTask(final Watchdog owner, final int sessionId, final int event) {
		this.watchdog = owner;
		this.sessionId = sessionId;
		this.event = event;
	}
}
