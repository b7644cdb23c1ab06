/*
 * Implements the browser-to-core interface: each call from the embedding SDK is turned into calls
 * on the WebRuntime statics, the WebEngine, the process and media managers, or reflective calls
 * into a reporter library loaded by class name. SDK export types such as WebResourceResponse are
 * converted to and from the runtime's own types at this boundary. Shared state sits mostly in
 * static fields: the statistic listener here and the reflected reporter objects in EfsBridge,
 * while the offline resource client is kept on the instance for later lookups. initWpk should run
 * before setWpkCallback, setWpkCommonCustomFields and setWpkConfigs, because those reach the
 * reporter only once it has been built.
 */
package com.uc.sdk_glue.extension;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;

import com.uc.J.N;
import com.uc.aosp.android.webkit.CoreEventReceiver;
import com.uc.aosp.android.webkit.WebRuntime;
import com.uc.aosp.android.webkit.WebViewHost;
import com.uc.media.MediaPlayerFactoryManager;
import com.uc.media.glue.MediaPlayerFactoryGlue;
import com.uc.media.util.Logger;
import com.uc.process.ServiceMonitor;
import com.uc.sdk_glue.LocationProxy;
import com.uc.sdk_glue.webkit.WebViewAdapter;
import com.uc.webkit.WebEngine;
import com.uc.webview.browser.interfaces.IBrowser2Core;
import com.uc.webview.browser.interfaces.IFCMDelegate;
import com.uc.webview.browser.interfaces.IFontListener;
import com.uc.webview.browser.interfaces.IStatisticListener;
import com.uc.webview.browser.interfaces.IWindowLauncherDelegate;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.annotations.Jni;
import com.uc.webview.export.extension.ILocationManager;
import com.uc.webview.export.extension.IMultiProcessStatus;
import com.uc.webview.export.extension.INetworkDelegate;
import com.uc.webview.export.extension.INetworkHostingService;
import com.uc.webview.export.extension.IOfflineResourceClient;
import com.uc.webview.export.media.MediaPlayerFactory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.chromium.android_webview.AwNetworkRequestInfoDelegate;
import org.chromium.android_webview.bv;
import org.chromium.base.task.PostTask;
import org.json.JSONObject;

public class Sdk2CoreHostImpl implements IBrowser2Core {
	private static String TAG = "Sdk2CoreHostImpl";
	/**
	 * Read at lookup time by both offline-resource callbacks, case 18 of invoke and
	 * Sdk2CoreHostImpl$3; null makes them return without filling the array.
	 */
	IOfflineResourceClient offlineResourceClient;
	/**
	 * Static, so one listener is shared by every instance; setStatisticListener overwrites the
	 * previous one and also accepts null.
	 */
	static IStatisticListener statisticListener;
	
	@Override
	public Map<String, String> getCoreInfo(Map<String, String> info) {
		// Fills the caller's map in place when one is given, overwriting entries under the same
		// keys, and returns that same map; null gets a fresh HashMap.
		final Map<String, String> result = (info != null) ? info : new HashMap<String, String>();
		result.put("Author", "buildbot@builder.example");
		result.put("Version", "4.40.0.1");
		result.put("BuildSeq", "230221113047");
		result.put("Arch", "arm64");
		result.put("Asan", "Off");
		result.put("DCHECK", "Off");
		result.put("RI", "Off");
		// Only the first 12 characters of the revision string are reported.
		result.put("Revision", "b9edc119cf8d31d2c182c5cb27cc54d895c69191".substring(0, 12));
		return result;
	}

	@Override
	public void setStatisticListener(IStatisticListener listener) {
		statisticListener = listener;		
	}

	@Override
	public void setWebContentsDebuggingEnabled(boolean enable) {
		// Exceptions from the runtime are caught here and in the next few methods rather than
		// propagated to the SDK caller.
		try {
			WebRuntime.getInstance().getStatics().setWebContentsDebuggingEnabled(enable);
		} catch (Exception ex) {
			new StringBuilder("setWebContentsDebuggingEnabled error e=").append(ex);
		}
	}

	@Override
	public void clearClientCertPreferences(Runnable onCleared) {
		try {
			WebRuntime.getInstance().getStatics().clearClientCertPreferences(onCleared);
		} catch (Exception ex) {
			new StringBuilder("clearClientCertPreferences error e=").append(ex);
		}
	}

	@Override
	public void setNetworkDelegate(int mode, INetworkDelegate delegate) {
		// With the bridge disabled the delegate is not stored and nothing is sent to native code.
		if (NetworkDelegateBridge.enabled) {
			// The delegate is stored on the shared holder instance, and that holder becomes the
			// static callbacks object.
			NetworkDelegateBridge.NetworkDelegateHolder.instance.delegate = delegate;
			AwNetworkRequestInfoDelegate.callbacks = NetworkDelegateBridge.NetworkDelegateHolder.instance;
			// The lookup below runs only while the cached binding is unset; every later call
			// reuses the same object.
			if (bv.b == null) {
				bv natives;
				// use the test instance when testing is enabled, otherwise the real native binding
				lookup: {
					if (N.debugEnabled) {
						if (bv.a != null) {
							natives = bv.a;
							break lookup;
						}
						if (N.traceEnabled) {
							throw new UnsupportedOperationException("No mock found for the native implementation for org.chromium.android_webview.AwNetworkRequestInfoDelegate.Natives. The current configuration requires all native implementations to have a mock instance.");
						}
					}
					natives = new bv();
				}
				bv.b = natives;
			}
			// Sends 0 in place of mode whenever the callbacks field is null, otherwise the
			// caller's mode unchanged.
			bv.b.a(AwNetworkRequestInfoDelegate.callbacks == null ? 0 : mode);
		}
	}

	@Override
	public String getDefaultUserAgent(Context context) {
		try {
			return WebRuntime.getInstance().getStatics().getDefaultUserAgent();
		} catch (Exception ex) {
			new StringBuilder("getDefaultUserAgent error e=").append(ex);
			// Returns an empty string, not null, when the runtime throws.
			return "";
		}
	}

	@Override
	public void initWpk(Map<String, Object> conf) {
		try {
			// Class.forName and getDeclaredMethod run only while the cached init Method is unset;
			// later calls reuse it and invoke the static init(Map) with each new conf.
			if (org.chromium.base.wpkbridge.d.d == null) {
				if (org.chromium.base.wpkbridge.d.b == null) {
					org.chromium.base.wpkbridge.d.b = Class.forName("com.uc.wpk.export.WPKFactory");
				}
				org.chromium.base.wpkbridge.d.d = org.chromium.base.wpkbridge.d.b.getDeclaredMethod("init", Map.class);
			}
			org.chromium.base.wpkbridge.d.d.invoke(null, conf);
			// The reporter is built once; when it already exists only the init call above runs. If
			// any step up to and including build fails, or no builder class is found, reporter
			// stays null and the next initWpk call tries again.
			if (org.chromium.base.wpkbridge.EfsBridge.reporter == null) {
				// conf must carry a Context under context and Strings under appid and app_secret,
				// which feed the builder constructor.
				assert conf.get("context") != null && conf.get("appid") != null && conf.get("app_secret") != null;
				Context context = (Context) conf.get("context");
				String appId = (String) conf.get("appid");
				String appSecret = (String) conf.get("app_secret");
				// enable_wa_stat defaults to true when absent; a non-Boolean value throws
				// ClassCastException, which the outer catch absorbs before any reporter work
				// starts.
				boolean enableWaStat = conf.get("enable_wa_stat") == null ? true
						: ((Boolean) conf.get("enable_wa_stat")).booleanValue();
				try {
					// All reporter Methods are resolved before the builder is touched, so a
					// missing one aborts the build and leaves reporter null, and later setWpk*
					// calls then skip their reporter step.
					org.chromium.base.wpkbridge.EfsBridge.registerCallbackMethod = (org.chromium.base.wpkbridge.EfsBridge.reporterClass = Class.forName("com.efs.sdk.base.EfsReporter"))
							.getMethod("registerCallback", int.class, ValueCallback.class);
					org.chromium.base.wpkbridge.EfsBridge.configsMethod = org.chromium.base.wpkbridge.EfsBridge.reporterClass.getMethod("getAllSdkConfig");
					org.chromium.base.wpkbridge.EfsBridge.publicParamsMethod = org.chromium.base.wpkbridge.EfsBridge.reporterClass.getMethod("addPublicParams",
							Map.class);
					org.chromium.base.wpkbridge.EfsBridge.remoteConfigMethod = org.chromium.base.wpkbridge.EfsBridge.reporterClass.getMethod("setEnableRefreshConfigFromRemote",
							boolean.class);
					org.chromium.base.wpkbridge.EfsBridge.refreshConfigMethod = org.chromium.base.wpkbridge.EfsBridge.reporterClass.getMethod("refreshConfig",
							String.class);
					org.chromium.base.wpkbridge.EfsBridge.sendMethod = org.chromium.base.wpkbridge.EfsBridge.reporterClass.getMethod("send",
							org.chromium.base.wpkbridge.EfsBridge.getLogProtocolClass());
					Class builderClass = org.chromium.base.wpkbridge.EfsBridge.findBuilderClass(org.chromium.base.wpkbridge.EfsBridge.reporterClass);
					if (builderClass != null) {
						Object builder = builderClass.getDeclaredConstructor(Context.class, String.class, String.class)
								.newInstance(context, appId, appSecret);
						Method buildMethod = builderClass.getMethod("build");
						Method enableWaStatMethod = builderClass.getMethod("enableWaStat", boolean.class);
						Method publicParamsMethod = builderClass.getMethod("publicParams", Map.class);
						if (conf.get("uid") != null) {
							builderClass.getMethod("uid", String.class).invoke(builder, (String) conf.get("uid"));
						}
						// debug set to true switches on both debug and printLogDetail; false or
						// absent leaves both as the builder defaults.
						if (conf.get("debug") != null && (Boolean) conf.get("debug")) {
							Method debugMethod = builderClass.getMethod("debug", boolean.class);
							Method printLogDetailMethod = builderClass.getMethod("printLogDetail", boolean.class);
							debugMethod.invoke(builder, Boolean.TRUE);
							printLogDetailMethod.invoke(builder, Boolean.TRUE);
						}
						if (conf.get("intl") != null) {
							builderClass.getMethod("intl", boolean.class).invoke(builder, ((Boolean) conf.get("intl")).booleanValue());
						}
						// Every reporter gets crver and crserial public params carrying the same
						// literals that getCoreVersion and getCoreBuildSeq return.
						Object[] args = new Object[1];
						HashMap<String, String> publicParams = new HashMap<String, String>();
						publicParams.put("crver", "4.40.0.1");
						publicParams.put("crserial", "230221113047");
						args[0] = publicParams;
						publicParamsMethod.invoke(builder, args);
						enableWaStatMethod.invoke(builder, enableWaStat);
						// All options must be applied to the builder before build; reporter is
						// assigned only after they succeed.
						org.chromium.base.wpkbridge.EfsBridge.reporter = buildMethod.invoke(builder);
						if (conf.get("enable_remote_config") != null) {
							boolean enableRemoteConfig = (Boolean) conf.get("enable_remote_config");
							org.chromium.base.wpkbridge.EfsBridge.remoteConfigMethod.invoke(org.chromium.base.wpkbridge.EfsBridge.reporter, enableRemoteConfig);
						}
						// Type 1 is taken here by the config-change callback, while setWpkCallback
						// uses 0, 2, 3 and 9 for the caller's callbacks.
						org.chromium.base.wpkbridge.EfsBridge.registerCallbackMethod.invoke(org.chromium.base.wpkbridge.EfsBridge.reporter, 1,
								org.chromium.base.wpkbridge.EfsBridge.configChangeCallback);
						String tag = org.chromium.base.wpkbridge.EfsBridge.tag;
						return;
					}
					String tag = org.chromium.base.wpkbridge.EfsBridge.tag;
					return;
				} catch (Exception ex) {
					String tag = org.chromium.base.wpkbridge.EfsBridge.tag;
					return;
				}
			}
		} catch (Exception ex) {
			new StringBuilder("initWpk exception:").append(ex.toString());
		}
	}

	@Override
	public void setWpkCallback(Map<String, Object> callbacks) {
		// Maps caller keys to numeric callback types; for example local_decode becomes 3, and keys
		// not in this table are skipped.
		Map<String, Integer> callbackTypes = new HashMap<String, Integer>();
		callbackTypes.put("local_encode", 2);
		callbackTypes.put("local_decode", 3);
		callbackTypes.put("upload_encode", 0);
		callbackTypes.put("log_upload_callback", 9);
		try{
			// A null callbacks map throws here and lands in the outer catch with nothing
			// registered.
			for (Map.Entry<String, Object> entry : callbacks.entrySet()) {
				ValueCallback callback = (ValueCallback)entry.getValue();
				String type = entry.getKey();
				if (!callbackTypes.containsKey(entry.getKey())) {
					new StringBuilder("setWpkCallback no key:").append(type);
					continue;
				}
				int typeid = callbackTypes.get(type);
				// Every known entry, null callbacks included, goes to this call; only non-null
				// callbacks are also registered with the reporter, and only once initWpk has built
				// it.
				org.chromium.base.wpkbridge.d.a(typeid, callback);
				
				if (callback != null && org.chromium.base.wpkbridge.EfsBridge.reporter != null
						&& org.chromium.base.wpkbridge.EfsBridge.registerCallbackMethod != null) {
					try {
						// A failure for one entry is caught here, so the remaining entries are
						// still processed.
						org.chromium.base.wpkbridge.EfsBridge.registerCallbackMethod.invoke(org.chromium.base.wpkbridge.EfsBridge.reporter, typeid, callback);
					} catch (Exception ex) {
						String tag = org.chromium.base.wpkbridge.EfsBridge.tag;
					}
				}
			}	
		}
		 catch (Exception ex) {
			new StringBuilder("setWpkCallback exception:").append(ex.toString());
		}
		
	}

	@Override
	public void setWpkCommonCustomFields(Map<String, String> fields) {
		
		try {
			// This call runs even before initWpk; the fields reach the reporter's addPublicParams
			// only once both the reporter and that Method exist.
			org.chromium.base.wpkbridge.d.a(0, fields);
			if (fields != null && org.chromium.base.wpkbridge.EfsBridge.reporter != null && org.chromium.base.wpkbridge.EfsBridge.publicParamsMethod != null) {
				try {
					org.chromium.base.wpkbridge.EfsBridge.publicParamsMethod.invoke(org.chromium.base.wpkbridge.EfsBridge.reporter, fields);
				} catch (IllegalAccessException ex) {
					String tag = org.chromium.base.wpkbridge.EfsBridge.tag;
				} catch (InvocationTargetException ex) {
					String tag = org.chromium.base.wpkbridge.EfsBridge.tag;
				}
			}
		} catch (Exception ex) {
			new StringBuilder("setWpkCommonCustomFields exception:").append(ex.toString());
		}

	}

	@Override
	public void setWpkConfigs(JSONObject configs) {
		try {
			// Same pattern as setWpkCommonCustomFields: this call runs first, and the reporter
			// receives the configs serialized as a JSON string through refreshConfig only after
			// initWpk has built it.
			org.chromium.base.wpkbridge.d.a(1, configs);
			if (configs != null && org.chromium.base.wpkbridge.EfsBridge.reporter != null && org.chromium.base.wpkbridge.EfsBridge.refreshConfigMethod != null) {
				String tag = org.chromium.base.wpkbridge.EfsBridge.tag;
				new StringBuilder("setConfigs: ").append(configs.toString());
				try {
					org.chromium.base.wpkbridge.EfsBridge.refreshConfigMethod.invoke(org.chromium.base.wpkbridge.EfsBridge.reporter, configs.toString());
				} catch (Exception ex) {
					String errorTag = org.chromium.base.wpkbridge.EfsBridge.tag;
				}
			}
		} catch (Exception ex) {
			new StringBuilder("setWpkConfigs exception:").append(ex.toString());
		}

	}

	@Override
	public Object notifyCoreEvent(int type, Object data, ValueCallback<Object> callback) {
		
		// Only type 4 is handled, and its data must be a String; every type returns null.
		switch (type) 
		{
		case 4:
			String event_data = (String)data;
			CoreEventReceiver.getInstance().handleEvent(event_data);
		}
		return null;

	}

	/**
	 * Holder idiom: the JVM creates INSTANCE once, when SingletonHolder is first initialized.
	 */
	static final class SingletonHolder {
		static final Sdk2CoreHostImpl INSTANCE = new Sdk2CoreHostImpl();
	};

	@Override
	public Object invoke(int id, Object[] params) {
		
		new StringBuilder("invoke.case.id: ").append(id).append(" params: ")
				.append(Arrays.toString(params));
		
        
        // Each case checks params for null and for the exact length it expects, returning null on
        // any mismatch; ids not listed also return null.
        switch (id) {
            // set offline resource client
            case 18: {
                if (params == null || params.length != 1) {
                    return null;
                }
                // The field is set before the Runnable is created, so the registered callback
                // already sees this client on its first lookup.
                final IOfflineResourceClient resourceClient = (IOfflineResourceClient) params[0];
                this.offlineResourceClient = resourceClient;
                PostTask.a(org.chromium.base.task.v.a, new Runnable() {
					
					@Override
					public void run() {

						 WebRuntime.getInstance().getStatics().setOfflineResourceCallback(new ValueCallback<Object[]>() {
			                    @Override
			                    public void onReceiveValue(Object[] value) {
			                        // Reads the host field on each lookup rather than the local
			                        // resourceClient, so a later case 18 call replacing the client
			                        // takes effect without new registration.
			                        if (offlineResourceClient == null || value == null
			                                || value.length != 3) {
			                            return;
			                        }
			                        WebResourceResponse response = offlineResourceClient
			                                .getResource((Integer)value[1], (String)value[2]);
			                        if (response != null) {
			                            com.uc.aosp.android.webkit.WebResourceResponse r = new com.uc.aosp.android.webkit.WebResourceResponse(
			                                  response.getMimeType(), response.getEncoding(),
			                                  response.getData());
			                            r.setStatusCodeAndReasonPhrase(response.getStatusCode(),
			                                    response.getReasonPhrase());
			                            r.setResponseHeaders(response.getResponseHeaders());
			                            value[0] = r;
			                        }
			                    }
			                });
						
					}
				}, 0);
                
            }
            return null;
            case 17: {
                if (params == null || params.length != 2) {
                    return null;
                }
                // params[0] holds the font map and params[1] the completion callback; both are
                // captured for the Runnable, and invoke itself returns null.
                final Map<String, String> fonts = (Map<String, String>) params[0];
                final ValueCallback<Boolean> callback = (ValueCallback<Boolean>) params[1];
               
				PostTask.a(org.chromium.base.task.v.a,new Runnable() {
					
					@Override
					public void run() {
						WebRuntime.getInstance().getStatics().updateFonts(fonts, callback);
					}
				},0);
            }
            return null;
            case 19: {
                if (params == null || params.length != 1) {
                    return null;
                }
                final IMultiProcessStatus processStatus = (IMultiProcessStatus) params[0];
                if (processStatus != null) {
                    // A null status object is ignored, leaving any earlier listener on
                    // ServiceMonitor in place.
                    ServiceMonitor.callback = new ProcessListener(processStatus);
                }
            }
            return null;
            case 20: {
                if (params == null || params.length != 2) {
                    return null;
                }
                // params[0] lists the paths and params[1] is passed along as the completion
                // callback, as in case 17.
                final String[] paths = (String[]) params[0];
                final ValueCallback<Boolean> callback = (ValueCallback<Boolean>) params[1];
                PostTask.a(org.chromium.base.task.v.a,new Runnable() {
					
					@Override
					public void run() {
						WebRuntime.getInstance().getStatics().removePaths(paths,callback);
					}
				},0);
            }
            return null;
            case 21: {
                if (params == null || params.length != 1) {
                    return null;
                }
                final ValueCallback<String> callback = (ValueCallback<String>) params[0];
                PostTask.a(org.chromium.base.task.v.a,new Runnable() {
					
					@Override
					public void run() {
						WebRuntime.getInstance().getStatics().requestInfo(callback);
					}
				},0);
            }
            return null;
            // Each call creates a new JSInterfaceImpl; params are not needed.
            case 22: {
                // new JSInterface();
                return new JSInterfaceImpl();
            }
            case 23: {
                // JSInterface.getJSRoute();
                if (params == null || params.length != 1) {
                    return null;
                }
                JSInterfaceImpl jsInterface = (JSInterfaceImpl)params[0];
                jsInterface.checkInJsCallback("JSInterface.getJSRoute");
                // The cached InvokeInfo is reused while its routingId and objectId match the
                // interface's current ones and rebuilt otherwise; procId is not compared. For
                // example, once routingId changes from 5 to 6 the next call returns a fresh
                // InvokeInfo.
                if (jsInterface.invokeInfo == null
                        || jsInterface.invokeInfo.routingId != jsInterface.routingId
                        || jsInterface.invokeInfo.objectId != jsInterface.objectId) {
                    jsInterface.invokeInfo = jsInterface.new InvokeInfo(jsInterface.procId,
                            jsInterface.routingId, jsInterface.objectId);
                }
                return jsInterface.invokeInfo;
            }
            case 24: {
                // call through a JSInterface route
                if (params == null || params.length != 3) {
                    return null;
                }
                final JSInterfaceImpl.InvokeInfo invokeInfo = (JSInterfaceImpl.InvokeInfo)params[0];
                final Object[] obj = (Object[])params[1];
                final ValueCallback cb = (ValueCallback)params[2];               
				// Unlike the other runtime calls in invoke, this one is made directly, not through
				// a Runnable; the three ids are those of the route returned by case 23, and obj
				// carries the call arguments.
				WebRuntime.getInstance().getStatics().invokeJSInterface(invokeInfo.procId, invokeInfo.routingId, invokeInfo.objectId, obj, cb);
                return null;
            }
            case 25: {
                // JSInterface.getUrl();
                if (params == null || params.length != 1) {
                    return null;
                }
                JSInterfaceImpl jsInterface = (JSInterfaceImpl)params[0];
                jsInterface.checkInJsCallback("JSInterface.getUrl");
                return WebRuntime.getInstance().getStatics().getUrl(jsInterface.routingId);
            }
        }
		return null;

	}

	@Override
	public void startRemoteDebugging(String ip) {
		WebRuntime.getInstance().getStatics().startRemoteDebugging(ip);

	}

	@Override
	public void clearDnsCache(String ip) {

		WebRuntime.getInstance().getStatics().clearDnsCache(ip);

	}

	@Override
	public void updateDnsCache(String[] ip) {
		// Null or empty input returns without touching the cache.
		if (ip == null || ip.length == 0) {
            return;
        }
		String RealDnsArr = "";
		int count = ip.length;
        for (int i = 0; i < count; i++) {
        	RealDnsArr += ip[i] + " ";
        }
		WebRuntime.getInstance().getStatics().updateDnsCache(RealDnsArr);
	}

	@Override
	public void updateUserScript(String url, HashMap<String, Object> script) {

		WebRuntime.getInstance().getStatics().updateUserScript(url,script);

	}

	@Override
	public void removeUserScript(String ip) {

		WebRuntime.getInstance().getStatics().removeUserScript(ip);

	}

	@Override
	public void preloadResource(String url, int providerId, int callbackId,
			Map<String, String> headers,final ValueCallback<WebResourceResponse> callback) {
		
		 // Converts each runtime response into the export type before handing it on; with a null
		 // callback the response is dropped unread.
		 final ValueCallback<com.uc.aosp.android.webkit.WebResourceResponse> cb = 
				new ValueCallback<com.uc.aosp.android.webkit.WebResourceResponse>() {
		
			@Override
			public void onReceiveValue(
					com.uc.aosp.android.webkit.WebResourceResponse value) {
				com.uc.aosp.android.webkit.WebResourceResponse response=value;
                if (callback != null) {
                    WebResourceResponse r = new WebResourceResponse(
                            response.mimeType, response.encoding, response.data);
                    r.setStatusCodeAndReasonPhrase(response.statusCode, response.reasonPhrase);
                    r.setResponseHeaders(response.responseHeaders);
                    callback.onReceiveValue(r);
                }
				
			}
		};
		WebRuntime.getInstance().getStatics().preloadResource(url, providerId, callbackId, headers, cb);
		
	}

	@Override
	public void addPreConnection(String url, int type) {
		new StringBuilder("addPreConnection url:").append(url).append(", source:").append(type);
		WebRuntime.getInstance().getStatics().addPreConnection(url, type);
	}

	@Override
	public void setLocationManager(ILocationManager manager) {
		
		// The manager is stored on the shared LocationProxy before the proxy is installed as the
		// engine's provider, so the provider already carries it when installed.
		LocationProxy locationProxy = LocationProxy.getInstance();
	    locationProxy.locationManager = manager;
	    WebEngine.getInstance().setLocationProvider(locationProxy);
	}

	@Override
	public void precacheResources(Map<String, WebResourceResponse> data, Map<String, String> headers) {
		// Null or empty data returns early; entries with a null response or empty key are dropped
		// below, and a map left empty is still passed on.
		if(data==null || data.isEmpty()){
	      return;
	  }

	  Map<String, com.uc.aosp.android.webkit.WebResourceResponse> realData = new HashMap<String, com.uc.aosp.android.webkit.WebResourceResponse>();
	  for (Map.Entry<String, WebResourceResponse> entry : data.entrySet()) {
	      String key = entry.getKey();
	      WebResourceResponse value = entry.getValue();
	      if (value == null || TextUtils.isEmpty(key)) {
	          continue;
	      }
	      // Only MIME type, encoding and data are copied; the status, reason phrase and headers of
	      // the export response are not carried over.
	      realData.put(key, new com.uc.aosp.android.webkit.WebResourceResponse(value.getMimeType(), value.getEncoding(), value.getData()));
	  }
	  WebRuntime.getInstance().getStatics().precacheResources(realData, headers);
	}

	@Override
	public void clearPrecacheResources(String[] urls) {
		WebRuntime.getInstance().getStatics().clearPrecacheResources(urls);
	}

	@Override
	public void setFCMDelegate(IFCMDelegate delegate) {
		
	}

	@Override
	public void reloadFonts() {
        // released stays true until an adapter with a non-null URL has been processed; that
        // adapter still receives true and every later one false. For example, adapters A (no URL),
        // B (URL), C receive true, true, false.
        boolean released = true;
        Iterator<WebViewAdapter> it = ExtensionRegistry.getInstance()
                .copyExtensions().iterator();
        while (it.hasNext()) {
            WebViewAdapter ext = it.next();
            if (ext != null) {
            	// Each adapter's host refreshes its fonts before its core reloads them.
            	WebViewHost wv = ext.webViewImpl;
            	wv.refreshFonts();
                wv.core.reloadFonts(released);
                if (ext.getUrl() != null) {
                    released = false;
                }
            }
        }
        // no page is loaded in any WebView, reload fonts globally
        if (released) {
            WebRuntime.getInstance().getStatics().reloadFonts();
        }
    }

	@Override
	public void setWindowLauncherDelegate(IWindowLauncherDelegate delegate) {
		
	}

	@Override
	public void setFontListener(IFontListener listener) {

	}

	@Override
	public void clearHttpCache(Runnable onCleared) {
		// This and the following cache and storage methods pack their arguments into a task object
		// and pass it to PostTask.a with the same extra arguments used in invoke; nothing is
		// returned directly, so outcomes reach callers through the supplied callback or Runnable.
		PostTask.a(org.chromium.base.task.v.a,new RemoveRunnableTask(onCleared),0);
	};

	@Override
	public void computeHttpCacheSize(ValueCallback<Long> onCompleted) {
		PostTask.a(org.chromium.base.task.v.a,new ValueCallbackTask(onCompleted),0);
	}

	@Override
	public void getResourceFromHttpCache(String url,
			ValueCallback<WebResourceResponse> onCompleted) {
		
		// Unlike the other tasks, StringCallbackTask also receives this host.
		PostTask.a(org.chromium.base.task.v.a,new StringCallbackTask(this, url,onCompleted),0);
		
	}

	@Override
	public void removeResourcesFromHttpCache(String[] urls,
			Runnable onCompleted) {
		PostTask.a(org.chromium.base.task.v.a,new StringArrayRunnableTask(urls, onCompleted),0);
		
	}

	@Override
	public void setHttpCacheMaxSize(int maxSize,
			ValueCallback<Boolean> onCompleted) {
		PostTask.a(org.chromium.base.task.v.a,new IntCallbackTask(maxSize, onCompleted),0);
		
	}

	@Override
	public void deleteWebStorageData(String url, Runnable cb) {
		PostTask.a(org.chromium.base.task.v.a,new StringRunnableTask(url, cb),0);
		
	}
	
	@Override
	@Jni
	public String getCoreVersion() {
		// Same literal as Version in getCoreInfo and crver in initWpk; keep them in step when
		// changing one.
		return "4.40.0.1";
	}

	@Override
	@Jni
	public String getCoreBuildSeq() {
		// Same literal as BuildSeq in getCoreInfo and crserial in initWpk; keep them in step when
		// changing one.
		return "230221113047";
	}

	@Override
	public void setNetworkHostingService(INetworkHostingService service) {
		
	}

	@Override
	public void updateBussinessInfo(int providerId, int key_code, String key, Object value) {
		// Only key and value are written, through setFromObject on the shared settings instance.
		GlobalSettingsAdapter settings = GlobalSettingsAdapter.SingletonHolder.INSTANCE;
        settings.settings.setFromObject(key, value);
		
	}

	@Override
	public void setMediaPlayerFactory(MediaPlayerFactory factory) {
        MediaPlayerFactoryGlue glue = new MediaPlayerFactoryGlue(factory);
        // Holding the MediaPlayerFactoryManager class lock makes the check, log and replace one
        // step with respect to other code locking the same class.
        synchronized (MediaPlayerFactoryManager.class) {
            if (MediaPlayerFactoryManager.thirdPlugin != null) {
                Logger.log(Log.INFO, MediaPlayerFactoryManager.TAG,
                        "change MediaPlayerFactory: new/old - " + MediaPlayerFactoryManager.thirdPlugin.factory + "/" + glue);
            } else {
                Logger.log(Log.INFO, MediaPlayerFactoryManager.TAG, "set MediaPlayerFactory: ".concat(String.valueOf(glue)));
            }
            // The new holder replaces any previous factory; the log line above only records
            // whether one existed.
            MediaPlayerFactoryManager.thirdPlugin = new MediaPlayerFactoryManager.PluginHolder(glue, null);
        }
		
	}

	/**
	 * Forwards ServiceMonitor process events unchanged to the SDK's IMultiProcessStatus; case 19
	 * of invoke installs it only with a non-null status.
	 */
	final class ProcessListener implements ServiceMonitor.ProcessCallback {
	    private IMultiProcessStatus processStatus;
	    public ProcessListener(IMultiProcessStatus processStatus) {
	        this.processStatus = processStatus;
	    }
	    @Override
	    public void onReady(int pid, int type) {
	        processStatus.onProcessReady(pid, type);
	    }
	    @Override
	    public void onGone(int pid, boolean normalExit, int crashReason) {
	        processStatus.onProcessGone(pid, normalExit, crashReason);
	    }
	}
}
