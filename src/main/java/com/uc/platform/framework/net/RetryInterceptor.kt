/*
 * Retries a Retrofit call according to its @RequestRetry count. Without a positive count the
 * request runs once and errors propagate. Otherwise, attempts that throw or return an unsuccessful
 * response are repeated.
 */
package com.uc.platform.framework.net

import com.uc.platform.base.log.PlatformLog
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import retrofit2.Invocation
import java.io.IOException

/**
 * Retry拦截器
 * 配合 @RequestRetry 使用。
 */
class RetryInterceptor : Interceptor {
    private var TAG = "RetryInterceptor"

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val invocation = request.tag(Invocation::class.java)
        val retryAnno = invocation?.method()?.annotations?.firstOrNull { it is RequestRetry } as? RequestRetry
        val allowRetryCnt = retryAnno?.value ?: 0
        if (allowRetryCnt <= 0) {
            return doRequestOrThrow(chain, request)
        }
        var response = doRequestOrNull(chain, request)
        var nRetry = 1
        // With value 2 there is a first attempt, then retries while nRetry is 1 and 2, so at most
        // three calls. A thrown IOException counts as a failed attempt.
        while (!(response?.isSuccessful ?: false) && nRetry <= allowRetryCnt) {
            nRetry++
            PlatformLog.i(TAG, "Last response:$response")
            // Closing before retrying releases the unsuccessful response's body.
            response?.close()
            response = doRequestOrNull(chain, request)
        }
        // After the last try, the final response is returned even if it is unsuccessful; only a
        // thrown last attempt becomes an IOException.
        return response ?: throw IOException("$TAG empty response")
    }

    @Throws(IOException::class)
    private fun doRequestOrThrow(chain: Interceptor.Chain, request: Request): Response {
        return try {
            chain.proceed(request)
        } catch (e: IOException) {
            PlatformLog.i(TAG, "doRequest exception:$e")
            throw e
        }
    }

    private fun doRequestOrNull(chain: Interceptor.Chain, request: Request): Response? {
        return try {
            chain.proceed(request)
        } catch (e: IOException) {
            PlatformLog.i(TAG, "doRequest exception:$e")
            null
        }
    }
}
