/*
 * Bridges a Flutter method channel to the push SDK's alias calls and keeps a copy of the current
 * alias in shared preferences. The plugin registers itself as handler when attached. Each setAlias
 * or removeAlias call updates PushManager and the stored copy together, while the alias method
 * answers from the stored copy only.
 */
package com.uc.platform.flutter.gson.adapters

import android.content.Context
import com.uc.preference.SharedPreferencesUtil
import com.uc.push.export.PushManager
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class PushPlugin: FlutterPlugin, MethodChannel.MethodCallHandler {
  lateinit var context: Context

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    val channel = MethodChannel(flutterPluginBinding.binaryMessenger, "ump_push_plugin")
    // Context is assigned before the handler is registered, so no call can reach onMethodCall
    // while the lateinit field is unset.
    context = flutterPluginBinding.applicationContext
    channel.setMethodCallHandler(this)
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
  }

  override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
    if (call.method == "setAlias") {
      val alias = call.argument<String>("alias")
      // A missing or empty alias is not passed on or stored, but the call still answers "done".
      if (alias.isNullOrEmpty().not()) {
        PushManager.setAlias(context, alias, null)
        setAlias(alias.orEmpty())
        result.success("done")
      } else {
        result.success("done")
      }
    } else if (call.method == "removeAlias") {
      setAlias("")
      PushManager.removeAlias(context, null)
      result.success("done")
    } else if (call.method == "alias") {
      // Returns the stored alias, or "" when none was saved.
      result.success(getAlias())
    } else {
      result.notImplemented()
    }
  }

  companion object {
    private const val reservedKey = "c29da16851f088c9f6c8cb892cff27b5"

    private var aliasKey = "f7807d7f43f9849d6039c7d03838abce"

    @JvmStatic
    fun getAlias(): String {
      return SharedPreferencesUtil.getStringValue(aliasKey, "")
    }

    @JvmStatic
    fun setAlias(alias: String) {
      SharedPreferencesUtil.setStringValue(aliasKey, alias)
    }
  }
}
