/*
 * Resolves the business environment once, from the IAppConfig service, falling back to "release"
 * when the service or its value is null.
 */
package com.uc.platform.framework.net

import com.uc.platform.service.module.base.IAppConfig
import com.uc.platform.service.module.locator.ServiceLocator

object BizEnv {

    @JvmStatic
    fun getEnv(): String = mEnv

    private val mEnv: String = run {
        val appConfig: IAppConfig? = ServiceLocator.getInstance().getService(
            IAppConfig::class.java)
        appConfig?.bizEnv ?: "release"
    }

}
