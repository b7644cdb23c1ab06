/*
 * Arms a one-shot timer for an expected process event on a lazily started handler thread. When the
 * delay passes, a heartbeat carrying the event and the session id is posted to the process group's
 * handler to be checked. handleEvent drives it: some events arm the timer, others cancel it, and
 * incrementing sessionId makes any heartbeat already posted be ignored. Arming waits until the
 * host is marked preSetup.
 */
package com.uc.process;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Watch dog for heartbeats from each event of a sandboxed process
 */
final class Watchdog {
	private HandlerThread thread;
	private Handler handler;
	private int pendingEvent = -1;

	final String tag;
	ProcessInstance host;
	AtomicInteger sessionId = new AtomicInteger(0);

	Watchdog(String hostTag, ProcessInstance host) {
		this.tag = hostTag + ".Watchdog";
		this.host = host;
	}


	private void scheduleHeartbeat(int event) {
		// The event is stored before the checks, so one requested before preSetup is replayed when
		// event 2 arrives; -1 means nothing is pending. A new handler starts a new session, while
		// re-arming an existing handler replaces the queued message and keeps the session.
		pendingEvent = event;
		if (pendingEvent == -1) {
			return;
		}

		if (!host.preSetup) {
			SandboxLog.log(4, tag, "Not attached to WebView yet, delayed start", null);
			return;
		}

		final int timeout = event == 5 ? host.getTimeout() : ServiceConfig.startupTimeoutMs;

		synchronized (this) {
			if (thread == null) {
				thread = new HandlerThread(tag);
				thread.start();
			}

			final Message message;
			if (handler == null) {
				handler = new WatchdogHandler(this, thread.getLooper());
				message = handler.obtainMessage(1 /*what*/, event, sessionId.incrementAndGet());
			} else {
				handler.removeMessages(1 /*what*/);
				message = handler.obtainMessage(1 /*what*/, event, sessionId.get());
			}

			handler.sendMessageDelayed(message, timeout);
			SandboxLog.logInfoFormatted(tag, "start(%dms, %s, %d)", timeout, ProcessEvents.EventNames.getEventName(event), sessionId.get());
		}
	}

	private void stopTimer() {
		synchronized (this) {
			synchronized (this) {
				if (thread != null) {
					final String message = "stop";
					SandboxLog.log(4, tag, message, null);
					// Clearing both fields makes the next schedule create a new thread, handler
					// and session id.
					handler.removeCallbacksAndMessages(null);
					thread.quit();
					thread = null;
					handler = null;
				}
			}
		}
	}


	final synchronized void handleEvent(final int event) {
		// Events 7 and 8 increment the session first. Event 8 then falls to default, so it only
		// invalidates heartbeats already posted and leaves the timer running. Break cases cancel
		// the timer and clear the pending event.
		if (event == 7
			|| event == 8) {
			sessionId.incrementAndGet();
		}
		switch (event) {
		case 2:
			host.preSetup = true;
			scheduleHeartbeat(pendingEvent);
			return;
		case 3:
			scheduleHeartbeat(5);
			return;
		case 23:
			scheduleHeartbeat(42);
			return;
		case 31:
			host.preSetup = false;
			stopTimer();
			return;
		case 37:
		case 39:
			if (TestConfig.TEST_CHANNEL_CONNECT_TIMEOUT_AFTER_SEND_PID && host.shouldCountRetry()) {
				SandboxLog.log(5, tag, "ignore channel connected on TEST_CHANNEL_CONNECT_TIMEOUT_AFTER_SEND_PID mode", null);
				return;
			}
			sessionId.incrementAndGet();
			break;
		case 6:
		case 7:
		case 20:
		case 21:
		case 32:
		case 35:
		case 36:
		case 38:
			break;
		default:
			return;
		}

		stopTimer();
		pendingEvent = -1;
	}

	static final class WatchdogHandler extends Handler {
		WeakReference<Watchdog> ownerRef;
		WatchdogHandler(Watchdog owner, Looper looper) {
			super(looper);
			ownerRef = new WeakReference<>(owner);
		}

		@Override
		public final void handleMessage(Message msg) {
			final Watchdog owner = ownerRef.get();
			if (owner == null) {
				return;
			}

			if (msg.what == 1) {
				final int event = msg.arg1;
				final int sessionId = msg.arg2;
				SandboxLog.logInfoFormatted(owner.tag, "HB - A - %s", ProcessEvents.EventNames.getEventName(event));
			owner.host.group.getHandler().post(new HeartbeatTask(owner, sessionId, event));
			}
		}
	}
}
