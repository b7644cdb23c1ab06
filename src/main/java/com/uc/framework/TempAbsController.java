/*
 * Lets controllers be built with no arguments by keeping the environment in one static field.
 * initFacility must run before any controller is constructed, or the superclass receives null.
 */
package com.uc.framework;

import com.uc.framework.core.AbstractController;
import com.uc.framework.core.BaseEnv;

/**
 * AbstractController的中间类, 使sEnvironment为static
 */
@Deprecated
public class TempAbsController extends AbstractController {
    
    protected static BaseEnv sEnvironment;
    
    public TempAbsController() {
        super(sEnvironment);
    }

    public static void initFacility(BaseEnv env) {
        // 用于各controller初始化所有环境的基础设施
        sEnvironment = env;
    }

    public static void cleanUpOnExit() {
        sEnvironment = null;
    }
}
