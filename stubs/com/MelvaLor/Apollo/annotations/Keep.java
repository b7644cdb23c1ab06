// Stand-in for the Apollo SDK's keep annotation (com.MelvaLor.Apollo.annotations.Keep; Apollo media SDK,
// not served): a marker that tells the shrinker to keep a class the native core reaches by name.
package com.MelvaLor.Apollo.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.FIELD, ElementType.CONSTRUCTOR})
public @interface Keep {
}
