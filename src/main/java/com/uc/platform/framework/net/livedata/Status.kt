/*
 * States published by NetworkBoundResource: LOADING first, then one outcome.
 */
package com.uc.platform.framework.net.livedata

/**
 * 提供给外部使用与内部加载数据的状态
 */
enum class Status {
    SUCCESS,
    ERROR,
    LOADING,
    EMPTY // 请求成功但返回内容为空
}
