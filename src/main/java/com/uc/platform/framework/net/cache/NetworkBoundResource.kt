/*
 * Runs one network request per instance and exposes its progress as LiveData of Resource.
 * Construction does all the work. The init block asks the subclass for a Retrofit call, publishes
 * LOADING and enqueues the call. The callback then maps the outcome to SUCCESS, EMPTY or ERROR
 * through postResult. Subclasses supply createCall and convertResponse, and callers only read
 * getResult.
 */
package com.uc.platform.framework.net.cache

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.uc.platform.framework.net.livedata.Resource
import com.uc.platform.framework.net.livedata.Status
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * <pre>
 * 描述：仅从网络获取数据
 *</pre>
 */
abstract class NetworkBoundResource<ResultType, RequestType> @MainThread constructor() {

    /**
     * Declared above the init block so it is already initialized when init posts LOADING into it.
     */
    private val result = MutableLiveData<Resource<ResultType>>()

    @MainThread
    protected abstract fun createCall(): Call<RequestType>

    @WorkerThread
    protected abstract fun convertResponse(body: RequestType): ResultType

    @MainThread
    internal fun postResult(newResult: Resource<ResultType>) {
        // Equal values (by Resource.equals) are skipped so observers are not notified twice with
        // the same state; setValue must run on the main thread.
        if (result.value != newResult) result.value = newResult
    }

    fun getResult(): LiveData<Resource<ResultType>> {
        return result
    }

    /**
     * Runs inside the base constructor, so createCall executes before any subclass property
     * initializers and must not depend on them.
     */
    init {
        val call = createCall()
        postResult(Resource(Status.LOADING, null, null))
        call.enqueue(object : Callback<RequestType> {
            override fun onResponse(call: Call<RequestType>, response: Response<RequestType>) {
                if (response.isSuccessful) {
                    val body = response.body()
                    // A 2xx with no body, or any 204, becomes EMPTY and convertResponse is not
                    // called.
                    if (body == null || response.code() == 204) {
                        postResult(Resource(Status.EMPTY, null, "content is empty."))
                    } else {
                        postResult(Resource(Status.SUCCESS, convertResponse(body), null))
                    }
                } else {
                    postResult(Resource.error(response.message(), null))
                }
            }

            override fun onFailure(call: Call<RequestType>, t: Throwable) {
                // Transport failures carry the throwable's message, or a fixed text when it has
                // none.
                postResult(Resource.error(t.message ?: "unknown error", null))
            }
        })
    }

}
