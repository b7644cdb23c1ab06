package com.uc.aloha.util;

import android.graphics.LinearGradient;
import android.graphics.Shader;

/**
 * The SDK's accent gradient (red to orange) across a horizontal span.
 */
public final class GradientUtil {
    private GradientUtil() {
    }

    public static LinearGradient createGradient(float startX, float endX) {
        // Horizontal only; outside the span, CLAMP keeps the end colours.
        return new LinearGradient(startX, 0f, endX, 0f, 0xFFFF3154, 0xFFFF7A45, Shader.TileMode.CLAMP);
    }
}
