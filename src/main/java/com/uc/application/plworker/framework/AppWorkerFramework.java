/*
 * Singleton that owns the framework worker and the app workers created on demand. init and
 * createInstance each load a bundle script and hand it to a load callback, which builds the worker
 * and reports to listener. failWithError forms the status 0 reply. configListener turns host
 * config changes into a JS event evaluated in the framework worker.
 */
package com.uc.application.plworker.framework;

import com.alibaba.fastjson.JSONObject;
import com.uc.application.plworker.BaseContext;
import com.uc.application.plworker.JSIInterface;
import com.uc.application.plworker.ViewInfo;
import com.uc.application.plworker.base.ResultCallback;
import com.uc.application.plworker.config.ConfigChangeListener;
import com.uc.application.plworker.util.StringUtil;

import java.util.HashMap;

public class AppWorkerFramework {

	// 单例
	private static AppWorkerFramework instance;

	public static AppWorkerFramework getInstance() {

		// The unlocked check returns an existing instance, and the check inside the lock stops two
		// racing threads from each creating one.
		if (instance != null)
			return instance;

		synchronized (AppWorkerFramework.class) {
			if (instance == null) {
				instance = new AppWorkerFramework();
			}
		}
		return instance;
	}

	public boolean ready;

	// 框架worker
	ViewInfo worker;
	/**
	 * Keyed by each app worker's bizId and filled by the createInstance load callback.
	 */
	public HashMap<String, ViewInfo> workers = new HashMap<>();

	// 监听器
	public InstanceListener listener;

	private AppWorkerFramework() {

		listener = new DefaultInstanceListener();

	}

	final ConfigChangeListener configListener = new ConfigChangeListener() {

		@Override
		public final void onConfigChanged(int i) {

			// The JSON holds only the event name and the integer type. It is passed inside single
			// quotes as one string argument to PLWorker.onMessage.
			JSONObject data = new JSONObject();
			data.put("type", i);

			JSONObject event = new JSONObject();
			event.put("event", "EVT_Global_Register_Config_Change");
			event.put("data", data);

			String json = event.toString();

			// Changes that arrive before the framework worker exists, or after its creation
			// failed, are dropped.
			if (worker != null) {
				String eventFormat = "PLWorker.onMessage('%s');";
				worker.evaluate(String.format(eventFormat, json), "sendEvent");
			}
			
			new StringBuilder("postMessageToWorker:").append(json);
		}
	};

	class WebContext extends BaseContext {

		private String type;

		public WebContext(String type) {
			this.type = type;
		}

		@JSIInterface
		public String getType() {
			return this.type;
		}

		@Override
		public final String getInitScript() {
			// Gives the script's global scope window and self aliases, plus empty location,
			// document and navigator objects.
			return "window = this; self = this; window.location = {}; window.document = {}; window.navigator = {};";
		}
	}

	/**
	 * Loads the framework bundle and starts its worker, which then runs the queued tasks.
	 */
	public void init() {
		StringUtil.loadWorkerScript(getBundleName(), new AppWorkerFramework$1(this, System.currentTimeMillis(), getWorkerName()));
	}

	/**
	 * Loads the bundle workerName and starts an app worker from its worker script; the callback gets status 1
	 * with the worker's instanceId, or status 0 with the error.
	 */
	public void createInstance(String workerName, ResultCallback callback) {
		StringUtil.loadWorkerScript(workerName, new AppWorkerFramework$2(this, workerName, callback, System.currentTimeMillis()));
	}

	public static String getBundleName() {
		return "appworkerframework";
	}

	public static String getWorkerName() {
		return "appworkerframework";
	}
	
	public void failWithError(String type, String url, ResultCallback callback, String msg, int code) {

		JSONObject result = new JSONObject();
		try {
			// For example, failWithError(name, script, cb, "create exception", 100000) gives cb
			// {status: 0, error: {msg: "create exception", code: 100000, domain: "unknown"}}. If
			// cb throws, the listener is skipped.
			result.put("status", 0);

			JSONObject error = new JSONObject();
			error.put("msg", msg);
			error.put("code", code);
			error.put("domain", "unknown");

			result.put("error", error);

			callback.onResult(result);

			if (listener != null) {
				listener.onWorkerCreateFail(type, url, code, msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
