package com.uc.application.plworker.manifest;

/**
 * Called from a background executor task, not from the manifest worker thread.
 */
public interface UpdateListener {

    /**
     * @param updateType | 无更新：0 | 有更新：1 | 新包：2 | 删除：3 |
     */
    void onUpdateType(int updateType);
}
