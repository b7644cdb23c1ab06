package com.uc.aloha.manager;

import com.uc.aloha.draft.DraftQueryListener;
import com.uc.aloha.framework.bean.ALHDraftInfo;

import java.util.List;

/**
 * Tells the draft manager of drafts a draft action changed, so its change listener hears of them.
 */
public class DraftManagerListener implements DraftQueryListener {
    private final DraftManager manager;

    public DraftManagerListener(DraftManager manager) {
        this.manager = manager;
    }

    @Override
    public void onQueryDraftInfoList(List<ALHDraftInfo> draftList) {
        manager.notifyChanged(draftList);
    }
}
