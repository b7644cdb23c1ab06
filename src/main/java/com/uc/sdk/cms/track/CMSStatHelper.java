/*
 * Static entry points for CMS display, click and close statistics, each forwarding to the one
 * shared StatDispatcher instance. Some calls pass a resource code. When they carry no CMSData,
 * they first look up the data config from CMSService, and then StatDispatcher builds the
 * dimensions and sends the event. Calls that carry a StatPayload build the dimension map here and
 * send it directly. The runtime monitor and the debug switch set here are stored on that same
 * shared dispatcher, so they affect every later event.
 */
package com.uc.sdk.cms.track;

import androidx.annotation.NonNull;

import com.uc.sdk.cms.CMSService;
import com.uc.sdk.cms.data.BaseCMSBizData;
import com.uc.sdk.cms.data.CMSData;

import java.util.HashMap;

/**
 * cms 打点工具
 */
public class CMSStatHelper {

    /**
     * Supplies extra dimensions. buildMap merges them into every display, click and close map
     * after the payload fields.
     */
    public interface RuntimeMonitor {

        HashMap<String, String> getRuntimeInfo();

    }

    /**
     * The caller's map may be null, and when given, the dispatcher writes the payload fields into
     * it. Nothing is sent when resCode is empty or data is null.
     */
    public static void statDisplay(@NonNull String resCode, @NonNull CMSData data,
                                   HashMap<String, String> map) {
        StatDispatcher.InstanceHolder.getInstance().statDisplay(resCode, data, map);
    }

    public static void statClick(@NonNull String resCode, @NonNull CMSData data,
                                   HashMap<String, String> map) {
        StatDispatcher.InstanceHolder.getInstance().statClick(resCode, data, map);
    }

    public static void statClose(@NonNull String resCode, @NonNull CMSData data,
                                   HashMap<String, String> map) {
        StatDispatcher.InstanceHolder.getInstance().statClose(resCode, data, map);
    }

    /**
     * Looks up the config with BaseCMSBizData as the type. If the lookup returns null, the
     * dispatcher sends nothing.
     */
    public static void statDisplay(@NonNull String resCode, HashMap<String, String> map) {
        CMSData data = CMSService.getInstance().getDataConfig(resCode, BaseCMSBizData.class);
        StatDispatcher.InstanceHolder.getInstance().statDisplay(resCode, data, map);
    }

    public static void statClick(@NonNull String resCode, HashMap<String, String> map) {
        CMSData data = CMSService.getInstance().getDataConfig(resCode, BaseCMSBizData.class);
        StatDispatcher.InstanceHolder.getInstance().statClick(resCode, data, map);
    }

    public static void statClose(@NonNull String resCode, HashMap<String, String> map) {
        CMSData data = CMSService.getInstance().getDataConfig(resCode, BaseCMSBizData.class);
        StatDispatcher.InstanceHolder.getInstance().statClose(resCode, data, map);
    }

    /**
     * Replaces any monitor set before. Passing null stops runtime info from being merged into
     * later events.
     */
    public void initRuntimeMonitor(RuntimeMonitor monitor) {
        StatDispatcher.InstanceHolder.getInstance().runtimeMonitor = monitor;
    }

    /**
     * 打开或关闭 debug 打点
     * SDK 内部会产生一些打点数据用于监控 SDK 的运行情况
     * 默认关闭
     *
     * @param enabled true 开启 false 关闭
     */
    public void enableDebugStat(boolean enabled) {
        // Only reportCost reads this flag, and it drops cost events while the flag is false.
        StatDispatcher.InstanceHolder.getInstance().debugStatEnabled = enabled;
    }

    /////////////////// 以下是底层使用 ///////////////////////////////

    public static void statDisplay(@NonNull final StatPayload payload, HashMap<String, String> map) {
        final StatDispatcher dispatcher = StatDispatcher.InstanceHolder.getInstance();
        // A null payload sends no event and leaves the caller's map untouched.
        if (payload != null) {
            final HashMap<String, String> dimMap = dispatcher.buildMap(payload, map);
            // sendStat is static, so the instance it is reached through does not matter. It adds
            // sdk_ver to dimMap, which is the caller's own map when one was passed.
            StatDispatcher.InstanceHolder.getInstance()
                    .sendStat("mainclient", "cms_display", dimMap);
        }
    }

    public static void statClick(@NonNull final StatPayload payload, HashMap<String, String> map) {
        final StatDispatcher dispatcher = StatDispatcher.InstanceHolder.getInstance();
        if (payload != null) {
            final HashMap<String, String> dimMap = dispatcher.buildMap(payload, map);
            StatDispatcher.InstanceHolder.getInstance()
                    .sendStat("mainclient", "cms_click", dimMap);
        }
    }

    public static void statClose(@NonNull final StatPayload payload, HashMap<String, String> map) {
        final StatDispatcher dispatcher = StatDispatcher.InstanceHolder.getInstance();
        if (payload != null) {
            final HashMap<String, String> dimMap = dispatcher.buildMap(payload, map);
            StatDispatcher.InstanceHolder.getInstance()
                    .sendStat("mainclient", "cms_close", dimMap);
        }
    }

}
