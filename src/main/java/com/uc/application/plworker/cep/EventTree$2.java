package com.uc.application.plworker.cep;

import android.webkit.ValueCallback;

import com.uc.application.plworker.Log2;
import com.uc.application.plworker.utaction.model.ActionResult;
import com.uc.application.plworker.base.ResultCallback;

import java.util.List;

public final class EventTree$2 implements ValueCallback {
    final EventTree eventTree;
    final ResultCallback callback;
    public EventTree$2(EventTree eventTree, ResultCallback callback) {
        super();
        this.eventTree = eventTree;
        this.callback = callback;
    }

    @Override
    public final void onReceiveValue(Object value) {
        // Every result is replayed into the root in order, and the last one is kept for
        // sendResult.
        List<ActionResult> arrayList = (List<ActionResult>) value;
        ActionResult result = null;
        if (arrayList != null && !arrayList.isEmpty()) {
            for (ActionResult actionResult0 : arrayList) {
                result = actionResult0;
                eventTree.rootEvent.accept(actionResult0);
            }
        }
        if (callback != null) {
            // The callback receives true even when the list is empty.
            callback.onResult(true);
        }
        // result may be null here when the list was empty or null.
        eventTree.sendResult(result);
        Log2.debug("EventTree", "onResult() called with: value = [" + eventTree.rootEvent.hasCompleted() + "]");
    }
}
