package com.uc.application.plworker.cep;

import com.uc.application.plworker.base.ResultCallback;

public final class EventTree$4 implements ResultCallback {
    final EventTree eventTree;
    public EventTree$4(EventTree eventTree) {
        super();
        this.eventTree = eventTree;
    }

    @Override
    public final void onResult(Object data) {
        // Whatever data arrives is ignored; the callback only starts the subscriptions.
        eventTree.listen(); // 订阅消息。
    }
}
