package com.uc.platform.elite.player;

import android.os.Bundle;

/**
 * 播放器组件事件
 */
public interface PlayerListener {
    /***
     * 播放器组件事件
     * @param event 事件id
     * @param extra  额外数据
     */
    void onEvent(int event, Bundle extra);
}
