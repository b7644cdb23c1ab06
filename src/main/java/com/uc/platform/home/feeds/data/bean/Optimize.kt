package com.uc.platform.home.feeds.data.bean

/**
 * Marks a bean for the ProGuard-gson optimisation of the release build (its generated streaming
 * adapters); it has no effect at run time.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class Optimize
