/*
 * Bridges the chihuo_account_plugin Flutter channel to an AccountApi implementation that the host
 * registers through the static install method. onMethodCall dispatches by method name, and each
 * branch calls this class's own AccountApi overrides. Those overrides delegate to the
 * companion-held api; while it is unset, the actions do nothing and auth info comes back empty.
 * The channel is created on attach, and its handler is cleared on detach.
 */
package com.uc.adapter

import android.text.TextUtils
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class AccountPlugin : AccountApi, FlutterPlugin, MethodChannel.MethodCallHandler {
    private lateinit var channel: MethodChannel

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "chihuo_account_plugin")
        channel.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "login") {
            var subEntry = ""
            if (call.hasArgument("subentry")) {
                // The cast is unchecked, and only the subentry key is read from the map.
                val args = call.arguments<Any>() as Map<String, String>
                // String concatenation turns a null entry into the text "null" instead of
                // throwing.
                subEntry = "" + args["subentry"]
            }
            // Without a subentry argument, login receives an empty string; from this channel
            // switchWidget is always true.
            login(subEntry, true)
            result.success(null)
        } else if (call.method == "modifyPortrait") {
            openPortraitEditor()
            result.success(null)
        } else if (TextUtils.equals(call.method,
                METHOD_GET_USER_AUTH_INFO
            )
        ) {
            result.success(getUserAuthInfo())
        } else {
            result.notImplemented()
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
    }

    override fun login(entry: String, switchWidget: Boolean) {
        api?.login(entry, switchWidget)
    }

    override fun openPortraitEditor() {
        api?.openPortraitEditor()
    }

    override fun getUserAuthInfo(): Map<String, String> {
        // Falls back to an empty HashMap when nothing is installed, so the channel always replies
        // with a map.
        return api?.getUserAuthInfo() ?: HashMap()
    }

    companion object {
        private const val METHOD_GET_USER_AUTH_INFO = "getUserAuthInfo"

        /**
         * Held in the companion, so it is shared by every plugin instance and engine; it stays
         * null until install runs.
         */
        private var api: AccountApi? = null
        private fun setApi(accountApi: AccountApi?) {
            api = accountApi
        }

        @JvmStatic fun install(chihuoAccountAPIImpl: AccountApi) {
            setApi(chihuoAccountAPIImpl)
        }
    }
}
