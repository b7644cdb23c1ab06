package com.uc.push.dispatcher;

import java.util.ArrayList;

/**
 * MessageType与MessageHandler绑定关系
 * 解耦合，MessageHandler的导出由外部工程和策略决定
 * <p>
 * Pick the map format. Mapping from MessageType to MessageHandler
 */
interface Policy {

    /**
     * Entries may be null; addPolicies skips those.
     */
    ArrayList<PolicyEntry> getPolicyEntries();
}
