package com.uc.application.plworker;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the methods and fields a worker's script may reach on a bound Java object or module.
 * uiThread: the module method runs off the script's thread and returns nothing to it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface JSIInterface {
    // When left false, the method runs on the script's own thread and its result goes back to the
    // script.
    boolean uiThread() default false;
}
