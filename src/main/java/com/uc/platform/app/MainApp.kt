/*
 * Declares the Tinker application shell, which names MainAppLike as the class that does the real
 * application work and logs its own creation.
 */
package com.uc.platform.app

import com.tencent.tinker.loader.app.TinkerApplication
import com.uc.platform.framework.booter.BooterLog

class MainApp : TinkerApplication(15, "com.uc.platform.app.MainAppLike",
    "com.tencent.tinker.loader.TinkerLoader", false) {

    override fun onCreate() {
        super.onCreate()
        BooterLog.i("MainApp", "onCreate")
    }

}
