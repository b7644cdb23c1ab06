package com.uc.aloha.camera;

import com.uc.aloha.framework.bean.ALHVideoInfo;

/**
 * Told the video a recording produced.
 */
public interface IALHRecordFinishCallback {
    /**
     * Called after recording ends, with the resulting video's info.
     */
    void onFinish(ALHVideoInfo videoInfo);
}
