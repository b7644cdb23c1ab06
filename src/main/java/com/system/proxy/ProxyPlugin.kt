/*
 * Answers the mobile_system_proxy Flutter channel. A getProxy call reads the JVM proxy settings
 * through readSystemProxy and replies with null when none are found; any other method name gets
 * notImplemented. Attaching registers a handler on the engine's Dart executor and keeps no
 * reference to it.
 */
package com.system.proxy

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

class ProxyPlugin: FlutterPlugin, MethodCallHandler {

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    // Calls are served by a fresh handler instance; no channel is kept.
    MethodChannel(flutterPluginBinding.flutterEngine.dartExecutor, "mobile_system_proxy")
        .setMethodCallHandler(ProxyPlugin())
  }

  override fun onMethodCall(call: MethodCall, result: Result) {
    if (call.method == "getProxy") {
      val proxyInfo = readSystemProxy()
      // The reply is a plain [host, port] list, because the standard channel codec encodes lists,
      // strings and integers but not custom classes.
      val res = if (proxyInfo != null) arrayListOf<Any?>(proxyInfo.host, proxyInfo.port) else null
      result.success(res)
    } else {
      result.notImplemented()
    }
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
  }

  companion object
}
