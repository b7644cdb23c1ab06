package com.uc.aloha.draft;

import com.uc.aloha.framework.bean.ALHDraftInfo;

import java.util.List;

/**
 * Takes the drafts a query or draft action found.
 */
public interface DraftQueryListener {
    /**
     * The list may be empty; its thread depends on the caller.
     */
    void onQueryDraftInfoList(List<ALHDraftInfo> draftList);
}
