package com.uc.application.plworker.cep;

import com.uc.application.plworker.utaction.ActionDispatcher;

public final class EventTree$6 implements Runnable {
        final EventTree eventTree;
        public EventTree$6(EventTree eventTree) {
            super();
            this.eventTree = eventTree;
        }

        @Override
        public final void run() {
            ActionDispatcher dispatcher = ActionDispatcher.getInstance();
            // This must match the key used in listen, taskName + instanceId, or the subscription
            // stays in place.
            String cacheKey = eventTree.taskName + eventTree.instanceId;
            dispatcher.subscriptions.remove(cacheKey);
        }
}
