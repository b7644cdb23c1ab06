/*
 * Immutable holder pairing a Status with optional data and message; value equality lets
 * NetworkBoundResource drop repeated states.
 */
package com.uc.platform.framework.net.livedata

/**
 * 包装网络请求的状态、数据、错误msg
 */
class Resource<T>(@JvmField val status: Status, @JvmField val data: T?, @JvmField val message: String?) {

    /**
     * True only for SUCCESS with non-null data, so EMPTY, or SUCCESS with null data, is not a
     * success.
     */
    fun isSuccess(): Boolean {
        return data != null && status == Status.SUCCESS
    }

    companion object {

        @JvmStatic
        fun <T> error(msg: String, data: T?): Resource<T> {
            return Resource(Status.ERROR, data, msg)
        }
    }

    /**
     * Compares status, data and message; hashCode below mixes the same three fields so equal
     * instances hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Resource<*>) return false

        if (status != other.status) return false
        if (data != other.data) return false
        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        var result = status.hashCode()
        result = 31 * result + (data?.hashCode() ?: 0)
        result = 31 * result + (message?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Resource(status=$status, data=$data, message=$message)"
    }


}
