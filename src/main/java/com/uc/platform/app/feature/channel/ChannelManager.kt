/*
 * Connects the channel SDK to the app. init configures the activation bridge, the ad-host
 * Pathfinder, the encryption adapter and exception logging, and it must run before startActivation
 * or sendServiceInfos, because both use Bridge.getInstance(). startActivation registers a match
 * handler, fills in package info and asks the SDK to send the activation request. When a result
 * arrives, the handler logs it, reports it as a custom stat, routes a matched link action and
 * saves the channel and bid into the channel_sp_file preferences. readChannel and readBid read
 * those same preference keys on later launches.
 */
package com.uc.platform.app.feature.channel

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.uc.channelsdk.activation.export.ActivationConfig
import com.uc.channelsdk.activation.export.ActivationServiceInfo
import com.uc.channelsdk.activation.export.Bridge
import com.uc.channelsdk.activation.export.ChannelMatchResult
import com.uc.channelsdk.adhost.export.Pathfinder
import com.uc.channelsdk.base.exception.ExceptionHandler
import com.uc.channelsdk.base.export.ChannelGlobalSetting
import com.uc.channelsdk.base.export.SDKConfig
import com.uc.platform.app.base.booter.LinkActionRouter
import com.uc.platform.app.base.device.DeviceIdentifier
import com.uc.platform.app.feature.stat.ut.GlobalPropertyHelper
import com.uc.platform.base.log.PlatformLog
import com.uc.platform.framework.util.IdUtil
import kotlin.jvm.JvmStatic
import com.alibaba.android.prefs.FileSharedPreferences

/**
 * Keeps no state of its own; all state lives in the SDK Bridge and in the channel_sp_file
 * preferences.
 */
object ChannelManager {

    @JvmStatic
    fun init(context: Context) {
        // Activation requests are set to manual, so the request goes out when startActivation
        // calls onReadyToSendActivationRequest.
        ActivationConfig("YOUR_CHANNEL_APP_KEY").apply {
            setRequestMultiSegment(true)
            setActivationRequestManual(true)
        }.let {
            Bridge.initialize(context, it)
        }
        // Links with the chihuo scheme are accepted in addition to the SDK's own schemes.
        Bridge.getInstance().addCompatibleSchemes("chihuo")
        // For every request it makes, the SDK asks ExtraHeaderFetcher for extra headers, which
        // come from RequestSigner for that method and query.
        Bridge.getInstance().setExtraHeaderFetcher(ExtraHeaderFetcher)
        Pathfinder.initialize(context, SDKConfig("YOUR_CHANNEL_APP_KEY"))
        // This is set globally, so the SDK encrypts through this one adapter instance, which keeps
        // one AES session key for its whole lifetime.
        ChannelGlobalSetting.getInstance().setEncryptAdapter(RsaAesEncryptAdapter())
        // Only harmless exceptions reach the log; the silent and fatal callbacks have empty
        // bodies.
        ExceptionHandler.setExceptionHandlerDelegate(object : ExceptionHandler.IExceptionHandler {
            override fun processSilentException(throwable: Throwable?) {

            }

            override fun processHarmlessException(throwable: Throwable?) {
                // A null throwable produces no log entry.
                throwable?.apply {
                    // Both messages and the full stack trace are placed between start and end
                    // markers, so one entry holds the whole trace.
                    val errMSG = StringBuffer()
                        .append("Back traces starts.\n")
                        .append("LocalizedMessage: ")
                            .append(localizedMessage)
                            .append("!\n")
                            .append("Message: ")
                            .append(message)
                            .append("\n")
                            .append("Type: ")
                            .append("Channel SDK Exception")
                        .append("\n")
                        .append(Log.getStackTraceString(this))
                        .append("Back traces ends.\n")
                    PlatformLog.e("Channel SDK Exception", errMSG.toString())
                }
            }

            override fun processFatalException(throwable: Throwable?) {


            }
        })
    }

    @JvmStatic
    fun startActivation(context: Context){

        // The observer and the match handler are registered before the request is sent at the end
        // of this method.
        Bridge.getInstance().setPackageVersionObserver(PackageVersionListener())
        Bridge.getInstance().setChannelMatchHandler(
            object : Bridge.ChannelMatchHandler() {
                override fun onReceiveMatchResult(
                    errorCode: Int,
                    result: ChannelMatchResult?
                ) {
                    logInfo("receive channel match result")
                    // A null result is logged and ends the callback, so nothing is reported,
                    // routed or persisted.
                    if (result == null) {
                        logError("channel match result is empty")
                        return
                    } else {
                        val sb = StringBuffer("channel match result")
                        sb.append("\n ERROR_CODE ").append(errorCode)
                        sb.append("\n type   :").append(result.requestType)
                        sb.append("\n result :").append(result.result)
                        sb.append("\n bid    :").append(result.bid)
                        sb.append("\n ch     :").append(result.ch)
                        sb.append("\n btype  :").append(result.btype)
                        sb.append("\n activeTimestamp: ").append(result.activeTimestamp)
                        // ucLink and its action may be absent, so the action name is appended only
                        // when both exist.
                        if (result.ucLink?.action != null) {
                            sb.append("\n action :")
                            sb.append(result.ucLink.action.actionName)
                        }
                        if (result.serviceResponses != null) {
                            sb.append("\n Services :")
                            for (response in result.serviceResponses) {
                                sb.append("\n name   :").append(response.serviceName)
                            }
                        }
                        logInfo(sb.toString())
                    }

                    // Every non-null result is reported, whatever its error code.
                    reportMatchResult(errorCode, result)
                    // Routing happens only for error code 0 with MATCH_CHANNEL and a link that
                    // carries an action.
                    if (errorCode == 0 && result.result == ChannelMatchResult.MATCH_CHANNEL) {
                        val ucLink = result.ucLink
                        if (ucLink?.action != null) {
                            val actionName = result.ucLink?.action?.actionName
                            val url = result.ucLink?.action?.getParameterValue("url")
                            logMessage("actionName is $actionName, url is $url")
                            LinkActionRouter.route(result.ucLink)
                        }
                    }
                    // Persisting comes after routing, and it writes nothing unless the error code
                    // is 0.
                    persistMatchResult(errorCode, result)
                }


            })
        // These key/value pairs are carried by the activation request that
        // onReadyToSendActivationRequest sends below.
        Bridge.getInstance().updatePackageInfo("utdid", IdUtil.getUtdid())
        Bridge.getInstance().updatePackageInfo("ch", ChannelInfo.getChannel())
        Bridge.getInstance().updatePackageInfo("bid", ChannelInfo.getBid())
        Bridge.getInstance().updatePackageInfo("oaid", DeviceIdentifier.getOaid())

        //可以额外增加一些埋点内容
        Bridge.getInstance().updatePackageInfo("sver", "app")
        Bridge.getInstance().updatePackageInfo("bseq", "230322135600")
        Bridge.getInstance().updatePackageInfo("btype", "release")
        // The return value is only logged; the match result arrives through the handler registered
        // above.
        val res = Bridge.getInstance().onReadyToSendActivationRequest()
        logInfo("send result is $res")

    }

    /**
     * dump信息
     */
    internal fun logMessage(msg: String) {
        // Behaves the same as logInfo.
        logInfo(msg)
    }

    internal fun logInfo(msg: String) {
        PlatformLog.i("ChannelManager",msg)
    }

    internal fun logError(msg: String?) {
        // msg may be null, for example the exception message passed in from persistMatchResult.
        PlatformLog.e("ChannelManager",msg)
    }

    //用于客户端定制，他由业务方自行收集相关信息，向渠道sdk进行传递
    @JvmStatic
    fun sendServiceInfos() {
        logInfo("updateServiceInfos")
        val serviceInfos: MutableList<ActivationServiceInfo> = ArrayList()
        // The utdid is the text that gets signed, and it is also sent as signInput.
        val signInput: String = com.uc.platform.framework.util.IdUtil.getUtdid()
        val timestamp: String = System.currentTimeMillis().toString()
        var signResult: String
        try {
            // Any exception turns the signature into an empty string, which the check below treats
            // as missing.
            signResult = com.uc.platform.base.PlatformInnerAPI.avmpSign(signInput, timestamp)
        } catch (e: java.lang.Exception) {
            signResult = ""
        }
        // The umid comes from a named preference file, with an empty string as the default.
        val umid: String = com.uc.platform.framework.util.PrefsUtil.getString(
            "3F456909739EFF70DE8B2D238C110F88",
            "key_umid_origin_token",
            ""
        )
        logInfo(
            "signInput: $signInput, timestamp: $timestamp, signResult: $signResult, umid: $umid"
        )
        // All four values must be non-empty. If any one is empty, the list stays empty and
        // updateServiceInfo is not called.
        if (!TextUtils.isEmpty(signInput)
            && !TextUtils.isEmpty(timestamp)
            && !TextUtils.isEmpty(signResult)
            && !TextUtils.isEmpty(umid)
        ) {
            val info = ActivationServiceInfo()
            // For example, this gives
            // {"signInput":"<utdid>","timestamp":"1700000000000","signResult":"<sig>","umid":"<umid>"}
            // sent under the service name avmpsign.
            val obtainJsonString: String = buildSignJson(signInput, timestamp, signResult, umid)
            com.uc.platform.base.log.PlatformLog.i("ChannelManager", "obtainJsonString: $obtainJsonString")
            info.setServiceName("avmpsign")
            info.setServiceMessage(obtainJsonString)
            serviceInfos.add(info)
        }

        if (!serviceInfos.isEmpty()) {
            Bridge.getInstance().updateServiceInfo(serviceInfos)
        }
    }

    /**
     * Puts the four values into one JSON object and returns its text. It returns an empty string
     * when signInput is null or when JSONObject throws. A null value for any other field leaves
     * that key out, because org.json's put with a null value removes the key.
     */
    private fun buildSignJson(
        signInput: String?,
        timestamp: String?,
        signResult: String?,
        umid: String?
    ): String {
        if (signInput == null) {
            return ""
        }
        try {
            val jsonObject = org.json.JSONObject()
            jsonObject.put("signInput", signInput)
            jsonObject.put("timestamp", timestamp)
            jsonObject.put("signResult", signResult)
            jsonObject.put("umid", umid)
            val msg: String =
                java.lang.String.valueOf(jsonObject)
            com.uc.platform.base.log.PlatformLog.d(
                "ChannelManager",
                "generate json message:$msg"
            )
            return msg
        } catch (e: java.lang.Exception) {
            return ""
        }
    }

    /**
     * 读取从其它渠道获得渠道号的信息
     */
    @JvmStatic
    fun readChannel( context: Context,defaultValue: String ): String {
        // Returns the channel that persistMatchResult saved, or defaultValue until a match has
        // written key_channel_ch. A null from getString ends in NullPointerException.
        return FileSharedPreferences.getSharedPreferences(context, "channel_sp_file")
            .getString("key_channel_ch", defaultValue) ?: throw NullPointerException()
    }

    /**
     * Works like readChannel, but for the bid saved under key_channel_bid.
     */
    @JvmStatic
    fun readBid( context: Context,defaultValue: String): String {
        return FileSharedPreferences.getSharedPreferences(context, "channel_sp_file")
            .getString("key_channel_bid", defaultValue) ?: throw NullPointerException()
    }

    /**
     * Sends one custom match_result event built from the result fields. Values may be null because
     * the map allows nulls, and ec_ct is always home.
     */
    private fun reportMatchResult(errorCode: Int, result: ChannelMatchResult) {
        val statMap = java.util.HashMap<String, String?>()
        statMap["error_code"] = errorCode.toString()
        statMap["result"] = result.result.toString()
        statMap["r_ch"] = result.ch
        statMap["r_bid"] = result.bid
        statMap["r_cid"] = result.cid
        statMap["r_byte"] = result.btype
        statMap["in_act_days"] = result.inActiveDays
        statMap["activeTimestamp"] = result.activeTimestamp
        statMap["oneid"] = result.oneid
        statMap["xss_user_level"] = result.xssUserLevel
        statMap["xss_user_dergee"] = result.xssUserDegree
        statMap["ec_ct"] = "home"
        com.uc.base.usertrack.UTStatHelper.getInstance().custom("match_result", statMap)
    }

    /**
     * Writes to the same channel_sp_file that readChannel and readBid read. A null result or a
     * non-zero error code writes nothing, and any exception is only logged.
     */
    private fun persistMatchResult(errorCode: Int, result: ChannelMatchResult?) {
        if (result != null && errorCode == 0) {
            try {
                val appContext = com.uc.platform.framework.base.app.AppContext.getInstance()
                val sp = FileSharedPreferences.getSharedPreferences(
                    appContext.mApplication,
                    "channel_sp_file"
                )
                val editor = sp.edit()


                // On a channel match, the channel and bid always become global stat properties.
                // They are saved for later launches only for new-install or replace-install
                // requests, so other request types leave the saved values unchanged.
                if (result.result == ChannelMatchResult.MATCH_CHANNEL) {
                    GlobalPropertyHelper.getInstance()
                    GlobalPropertyHelper.updateGlobalProperty("channel_bw", result.ch)
                    GlobalPropertyHelper.getInstance()
                    GlobalPropertyHelper.updateGlobalProperty("bid_bw", result.bid)
                    if (result.requestType == ChannelMatchResult.NEW_INSTALL_REQUEST ||
                        result.requestType == ChannelMatchResult.REPLACE_INSTALL_REQUEST
                    ) {
                        val channel = result.ch
                        editor.putString("key_channel_bid", result.bid)
                        editor.putString("key_channel_ch", channel)
                    }
                } else if (result.result == 10) {
                    val channel = result.ch
                    editor.putString("key_channel_bid", result.bid)
                    editor.putString("key_channel_ch", channel)
                }

                // The active timestamp is saved for every result with error code 0, whether it
                // matched or not.
                editor.putString("channel_user_active_timestamp", result.activeTimestamp)
                editor.apply()

            } catch (e: java.lang.Exception) {
                logError(e.message)
            }
        }

    }

    /**
     * Passes each request's method and query to RequestSigner and returns its map unchanged,
     * including null.
     */
    private object ExtraHeaderFetcher : Bridge.IExtraHeaderFetcher {
        override fun getExtraMap(method: String?, query: String?): Map<String, String>? {
            return RequestSigner.buildSignedHeaders(method, query)
        }
    }


}
