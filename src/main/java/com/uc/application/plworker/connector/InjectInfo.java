/*
 * Names of the scripts to inject at t0 and at t3; a null or empty name means nothing is pending
 * for that stage.
 */
package com.uc.application.plworker.connector;

/**
 * 注入的 jsName 列表
 */

public final class InjectInfo {
    public String t0JsName;
    public String t3JsName;

    @Override
    public final String toString() {
        return "InjectInfo{"
            + ", t0JsName='" + t0JsName + '\''
            + ", t3JsName='" + t3JsName + '\''
            + '}';
    }
}
