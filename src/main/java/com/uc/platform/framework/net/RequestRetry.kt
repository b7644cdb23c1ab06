/*
 * Marks a Retrofit method with how many extra attempts RetryInterceptor may make.
 */
package com.uc.platform.framework.net

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class RequestRetry(val value: Int)
