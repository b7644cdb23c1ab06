package com.uc.push.dispatcher;

/**
 * 路由表
 */
final class PolicyEntry {
    /**
     * 分发Hanler类名
     */
    public String className;

    /**
     * 消息类型
     */
    public int[] messageTypes;
}
