// Stand-in for the Apollo SDK's annotation com.uc.apollo.annotation.KeepForRuntime (Apollo media SDK,
// not served): marks types the core and the app reach by reflection, so the shrinker keeps them.
package com.uc.apollo.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.FIELD, ElementType.CONSTRUCTOR})
public @interface KeepForRuntime {
}
