package com.uc.common.util.diagnostics;

/**
 * <p>描述:</p>
 * 提供TAG与LEVEL的值
 * <p>功能:</p>
 * <ul>
 *     <li>获取TAG的值</li>
 *     <li>获取LEVEL的值</li>
 * </ul>
 */
public interface TraceProvider {
    /**
     * Implementations supply the tag and level that TraceDelegate hands back.
     */
    public String getTag();
    public int getLevel();
}
