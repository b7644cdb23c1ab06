/*
 * Base of the result holders: a success flag plus the failure cause.
 */
package com.uc.aloha.libjpegturbo.common;

import java.io.Serializable;

/**
 * 结果基类
 */
@SuppressWarnings("serial")
public class Result implements Serializable {
    public boolean success;
    public Throwable throwable;
}
