package com.uc.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Annotation for indicates APIs that should obfuscate the class
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ObfuscateClass {}
