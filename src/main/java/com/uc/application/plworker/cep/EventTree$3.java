package com.uc.application.plworker.cep;

import android.webkit.ValueCallback;

import com.uc.application.plworker.Log2;
import com.uc.application.plworker.utaction.model.ActionResult;
import com.uc.application.plworker.base.ResultCallback;

import java.util.List;

public final class EventTree$3 implements ValueCallback {
    final EventTree eventTree;
    final ResultCallback callback;
    public EventTree$3(EventTree eventTree, ResultCallback callback) {
        super();
        this.eventTree = eventTree;
        this.callback = callback;
    }

    @Override
    public final void onReceiveValue(Object value) {
        // The list is replayed into the root. After the loop, result holds the last entry, or
        // null.
        List<ActionResult> list = (List<ActionResult>) value;
        ActionResult result = null;
        if (list != null && !list.isEmpty()) {
            for (ActionResult actionResult0 : list) {
                result = actionResult0;
                this.eventTree.rootEvent.accept(actionResult0);
            }
        }
        if (callback != null) {
            // The callback is signalled before sendResult runs, and always with true.
            callback.onResult(true);
        }
        // result may be null when the list was empty or null.
        eventTree.sendResult(result);
        Log2.debug("EventTree", "onResult() called with: value = [" + eventTree.rootEvent.hasCompleted() + "]");
    }
}
