/*
 * Declares one-time network setup from the Application, a log switch with its getter, and reading
 * and changing the environment.
 */
package com.uc.platform.service.module;

import android.app.Application;

public interface IUNetHelper {
    void initOnce(Application app);

    void enableUNetLog(boolean isEnable);

    boolean isEnableUNetLog();

    int getEnv();

    void changeUpaasEnv(int env);
}
