/*
 * Groups integer status codes as compile-time constants in a companion object, so they are read as
 * StatusDef.Succeed without creating an instance.
 */
package com.uc.platform.home.feeds.data.bean

/**
 * 状态码定义
 */
class StatusDef {
    companion object {
        /**
         * Zero means success; each nonzero value is a distinct error.
         */
        const val Succeed: Int = 0
        const val ErrUnknow: Int = 1
        const val ErrMissParam: Int = 2
        const val ErrFormat: Int = 3
        const val ErrInvalidParam: Int = 4
        const val ErrInvalidParamLen: Int = 5
        const val ErrBind: Int = 6
        const val ErrUserUnLogin: Int = 7
        const val ErrObjNotExist: Int = 8
        const val ErrActionForbidden: Int = 9
        const val ErrFrequent: Int = 10 //频繁
    }
}
