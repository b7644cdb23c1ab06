package com.alibaba.mbg.unet;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks the classes and members of the UNet SDK that the native library and the SDK's users
 * reach, so that shrinking keeps them.
 */
@Retention(RetentionPolicy.CLASS)
public @interface Api {
}
