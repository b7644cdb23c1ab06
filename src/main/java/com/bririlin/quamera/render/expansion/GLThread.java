package com.bririlin.quamera.render.expansion;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a method called on the renderer's GL thread.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface GLThread {
}
