/*
 * A name and version pair; encodeParam sends each one as an Extra entry in the upgrade batch.
 */
package com.uc.upgrade.sdk;

public interface ComponentBase {

    /**
     * 名称
     */
    String getName();

    /**
     * 版本
     */
    String getVersion();
}
