/*
 * Holds only NetworkClass, a marker annotation with no members.
 */
package com.uc.common.util.net;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>描述:</p>
 * 网络工具类
 */
public final class NetworkUtil {

    /**
     * With SOURCE retention, the compiler discards the annotation, so it is absent from class
     * files and at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface NetworkClass {}

}
