package com.uc.aloha.draft;

import com.uc.aloha.draft.query.DraftQuery;
import com.uc.aloha.framework.base.runtime.AlohaRuntime;
import com.uc.aloha.framework.bean.ALHDraftInfo;
import com.uc.aloha.manager.DraftManager;
import com.uc.util.base.thread.BackgroundExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runs draft actions off the main thread. Action 5 retypes the current user's drafts: those of type
 * param 1 get type param 2 (a publish left running when the app went away becomes a failed one);
 * the listener in param 6 is told the retyped drafts.
 */
public final class DraftDispatcher {
    public static final int ACTION_RETYPE = 5;
    public static final int KEY_FROM_TYPE = 1;
    public static final int KEY_TO_TYPE = 2;
    public static final int KEY_LISTENER = 6;

    public static final class Holder {
        private static final DraftDispatcher instance = new DraftDispatcher();

        public static DraftDispatcher get() {
            return instance;
        }
    }

    public void dispatch(int action, final ParamMap params) {
        // Every other action is ignored.
        if (action != ACTION_RETYPE) {
            return;
        }
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Params 1 and 2 must hold Integers. A missing one throws on unboxing inside the
                // background task.
                int from = (Integer) params.get(KEY_FROM_TYPE);
                int to = (Integer) params.get(KEY_TO_TYPE);
                // Only the current user's drafts are read, with any tags and no limit.
                List<ALHDraftInfo> drafts = DraftQuery.query(Collections.singletonList(from), null,
                        AlohaRuntime.getUserId(), 0, 0);
                List<Long> ids = new ArrayList<>();
                for (ALHDraftInfo draft : drafts) {
                    ids.add(draft.getDraftId());
                    // The listed drafts already carry the new type, matching the store after
                    // retype.
                    draft.setType(to);
                }
                // Called even when nothing matched, with an empty id list.
                DraftManager.Holder.getInstance().retype(ids, to);
                Object listener = params.get(KEY_LISTENER);
                // The listener is called on the background thread, unlike queryDrafts, which
                // answers on the main thread.
                if (listener instanceof DraftQueryListener) {
                    ((DraftQueryListener) listener).onQueryDraftInfoList(drafts);
                }
            }
        });
    }
}
