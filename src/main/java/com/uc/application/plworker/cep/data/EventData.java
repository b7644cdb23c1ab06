/*
 * Exposes where an event record came from, so events can choose how to handle it.
 */
package com.uc.application.plworker.cep.data;

import com.uc.application.plworker.cep.event.source.EventSourceType;

public interface EventData {

    EventSourceType getSourceType(); // 事件数据来源类型
}
