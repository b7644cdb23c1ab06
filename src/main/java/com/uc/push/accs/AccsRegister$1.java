/*
 * Receives ACCS app-binding callbacks but acts on none of them except onBindApp, which only logs
 * its integer result. Both service lookups return null, so this receiver maps no service names.
 */
package com.uc.push.accs;

import com.taobao.accs.IAppReceiver;
import com.uc.push.PushLog;

import java.util.Map;

public final class AccsRegister$1 implements IAppReceiver {

	@Override
	public final void onBindApp(int i) {
		PushLog.i("AccsRegister", "onBindApp " + i);
	}

	@Override
	public final void onUnbindApp(int i) {
	}

	@Override
	public final void onBindUser(String s, int i) {
	}

	@Override
	public final void onUnbindUser(int i) {
	}

	@Override
	public final void onSendData(String s, int i) {
	}

	@Override
	public final void onData(String s, String s1, byte[] abyte0) {
	}

	@Override
	public final Map<String, String> getAllServices() {
		return null;
	}

	@Override
	public final String getService(String s) {
		return null;
	}
}
