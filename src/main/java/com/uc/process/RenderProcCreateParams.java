package com.uc.process;

import org.chromium.base.annotations.UsedByReflection;

public class RenderProcCreateParams {
    /**
     * ServiceConfig.takeOutRenderProcCreateParams reads this value and then sets it back to 0.
     */
    public static int renderProcStrategy;

    @UsedByReflection
    public static void setRenderProcStrategy(int strategy) {
        if (strategy >= 0 && strategy < 4) {
            renderProcStrategy = strategy;
        }
    }
}
