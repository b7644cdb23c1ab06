package com.uc.application.plworker.cep;

import android.webkit.ValueCallback;

import com.uc.application.plworker.Log2;
import com.uc.application.plworker.utaction.model.ActionResult;
import com.uc.application.plworker.base.ResultCallback;

import java.util.List;

public final class EventTree$1 implements ValueCallback {
    final EventTree eventTree;
    final ResultCallback callback;
    public EventTree$1(EventTree eventTree, ResultCallback callback) {
        super();
        this.eventTree = eventTree;
        this.callback = callback;
    }

    @Override
    public final void onReceiveValue(Object value) {
        // Each result is fed into the root in order. result ends up as the last one, or null when
        // the list is empty or null.
        List<ActionResult> arrayList = (List<ActionResult>) value;

        ActionResult result = null;
        if (arrayList != null && !arrayList.isEmpty()) {
            for (ActionResult actionResult0 : arrayList) {
                result = actionResult0;
                eventTree.rootEvent.accept(result);
            }
        }
        if (callback != null) {
            // callback is told true before sendResult, whether or not any results arrived.
            callback.onResult(true);
        }
        // sendResult is given whatever the loop left in result, null when the list was empty or
        // null.
        eventTree.sendResult(result);
        Log2.debug("EventTree", "onResult() called with: value = [" + eventTree.rootEvent.hasCompleted() + "]");
    }
}
