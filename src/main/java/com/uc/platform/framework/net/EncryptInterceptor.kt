/*
 * Signs requests whose Retrofit method carries @WSGEncrypt(true) when the environment is
 * "release", and also encrypts them if they are POST requests. It then decrypts any response that
 * announces encryption. The request path builds a canonical string from method, path, sorted query
 * and body digest, and signs it through PlatformInnerAPI. It also sends an encrypted parameter
 * string holding a timestamp and nonce in a second header. Responses are checked on every call,
 * whether annotated or not.
 */
package com.uc.platform.framework.net

import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import com.uc.platform.base.PlatformInnerAPI
import com.uc.util.base.crypto.CryptoUtil
import okhttp3.Interceptor
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import retrofit2.Invocation
import java.io.IOException
import java.nio.charset.Charset
import java.security.SecureRandom

class EncryptInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val originRequest = request
        //根据网关注解判断是否需要走新签名逻辑
        val invocation = request.tag(Invocation::class.java)
        val method = invocation?.method()
        val wsgEncreptAnno = method?.annotations?.firstOrNull { it is WSGEncrypt }
        if (wsgEncreptAnno != null && (wsgEncreptAnno as WSGEncrypt).value) {
            if (BizEnv.getEnv() == "release") {
                val requestBodyStr = requestBodyToString(originRequest.body)
                //origin sign
                val method = originRequest.method
                val path = originRequest.url.toString()
                val uri = Uri.parse(path)
                val pathname = uri.path!!
                // Takes the encoded query after "?", e.g. "/a/b?y=2&x=1" gives "y=2&x=1"; no query
                // gives "".
                val queryString = uri.encodedQuery ?: ""
                var queryStrSorted: String? = null
                // Sorting makes the signature independent of parameter order, so "y=2&x=1" gives
                // "x=1&y=2". An empty query splits into one empty item, so queryStrSorted becomes
                // "" rather than null.
                queryString.split("&").sorted().forEach {
                    queryStrSorted = if (queryStrSorted == null) it else "${queryStrSorted}&$it"
                }
                val precondition = if (TextUtils.isEmpty(requestBodyStr)) "" else CryptoUtil.digest(requestBodyStr)
                // For GET /a/b?y=2&x=1 with no body this yields
                // "GET$/a/b$x=1&y=2$$upaas-security".
                val originSign = "${method}\$${pathname}\$${queryStrSorted}\$${precondition}\$upaas-security"
                //对 origin sign 签名，ts 与 nonce 另行加密
                val sign = PlatformInnerAPI.sign(originSign)
                val timestamp = System.currentTimeMillis()
                val nonce = randomNonce(32)
                // This plain string is what gets encrypted into X-Upaas-Sec-Req; the timestamp is
                // in milliseconds.
                val secReqValue = "ve=1.0&enc=1&sign=1&auth=1&ts=$timestamp&nonce=$nonce"
                val secReq = encrypt(secReqValue)
                request = request.newBuilder()
                    .addHeader("X-Upaas-Sec-Sign", sign)
                    .addHeader("X-Upaas-Sec-Req", secReq)
                    .let {
                        if (originRequest.method == "POST") {
                            // The POST body is replaced by the Base64 cipher text of its string
                            // form, keeping the original content type.
                            it.method(originRequest.method, encrypt(requestBodyStr).toRequestBody(originRequest.body?.contentType()))
                        } else it
                    }
                    .build()
            }
        }
        return decryptResponse(chain.proceed(request))
    }

    private fun decryptResponse(response: Response): Response {
        val secRsp = response.header("X-Upaas-Sec-Rsp")
        if (TextUtils.isEmpty(secRsp)) return response
        try {
            val secValue = String(PlatformInnerAPI.decrypt(Base64.decode(secRsp!!.toByteArray(), Base64.NO_WRAP)))
            if (TextUtils.isEmpty(secValue)) return response
            // Body decryption happens only when the decrypted header, split on "&", contains an
            // exact "enc=1" item.
            val shouldDecrypt = "enc=1" in secValue.split("&").toTypedArray()
            if (!shouldDecrypt) return response
            val data = String(PlatformInnerAPI.decrypt(Base64.decode(response.body!!.string().toByteArray(), Base64.NO_WRAP)))
            return response
                .newBuilder()
                .body(data.toResponseBody(null))
                .build()
        } catch (e: Exception) {
        }
        // Reached when decoding or decryption throws, so the caller gets the response object as
        // received.
        return response
    }

    private fun randomNonce(length: Int): String {
        val str = "zxcvbnmlkjhgfdsaqwertyuiopQWERTYUIOPASDFGHJKLZXCVBNM1234567890"
        val random = SecureRandom()
        val sb = StringBuffer()
        // Draws 32 characters, each picked uniformly by SecureRandom from the 62-character
        // alphabet.
        for (i in 0..31) {
            val ch = str[random.nextInt(62)]
            sb.append(ch)
        }
        return sb.toString()
    }

    private fun encrypt(res: String): String {
        return try {
            val result = PlatformInnerAPI.encrypt(res.toByteArray())
            // A null result or any exception yields an empty string instead of propagating.
            result?.let {
                Base64.encodeToString(it, Base64.NO_WRAP)
            } ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    private fun requestBodyToString(body: RequestBody?): String {
        val buffer = Buffer()
        try {
            body?.writeTo(buffer)
        } catch (e: Exception) {
            e.printStackTrace()
            buffer.close()
        }
        // A null body leaves the buffer empty and returns "". Text is decoded with the body's
        // declared charset, or UTF-8 when none is declared.
        val charset = body?.contentType()?.charset(Charset.forName("UTF-8")) ?: Charset.forName("UTF-8")
        val requestBodyStr = buffer.readString(charset)
        buffer.close()
        return requestBodyStr
    }
}
