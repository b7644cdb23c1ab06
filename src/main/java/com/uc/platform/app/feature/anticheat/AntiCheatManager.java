/*
 * Builds one anti-cheat field set on demand from a saved token and the current wall-clock time.
 * Only the latest set is kept, in a volatile field that other threads can read without locking.
 */
package com.uc.platform.app.feature.anticheat;

import com.uc.channelsdk.base.business.AntiCheatField;
import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.framework.util.PrefsUtil;

/**
 * 反作弊信息采集：启动完成且 UMID 初始化成功后（BootController）收集一次设备的反作弊字段
 * （UMID token、时间戳）。采集结果保存在 lastCollected，没有反作弊服务端可上报。
 */
public final class AntiCheatManager {
    public static final AntiCheatManager INSTANCE = new AntiCheatManager();

    public volatile AntiCheatField lastCollected;

    private AntiCheatManager() {
    }

    public void sendCollectRequest() {
        AntiCheatField field = new AntiCheatField();
        // UmidInitTask 在 initUMID 成功时保存的原始 token
        field.umt = PrefsUtil.getString("3F456909739EFF70DE8B2D238C110F88", "key_umid_origin_token", "");
        field.timeStamp = String.valueOf(System.currentTimeMillis());
        // Each call replaces the previous set, and with no saved token umt keeps the empty
        // default.
        lastCollected = field;
        PlatformLog.i("AntiCheatManager", "sendCollectRequest, umt:" + field.umt + ", ts:" + field.timeStamp);
    }
}
