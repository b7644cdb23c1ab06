// Stand-in for the Apollo SDK's annotation com.uc.apollo.annotation.KeepForSdk (Apollo media SDK, not
// served): marks members the native core reaches by name, so the shrinker keeps them.
package com.uc.apollo.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.FIELD, ElementType.CONSTRUCTOR})
public @interface KeepForSdk {
}
