/*
 * Marks a Retrofit method; EncryptInterceptor signs its requests only when value is true.
 */
package com.uc.platform.framework.net

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class WSGEncrypt(val value: Boolean)
