/*
 * Refreshes the location once at boot, then again at a fixed interval taken from CMS, in seconds
 * with a default of 600. After each timed refresh it posts a GPS update event both through
 * BroadcastEvents.postEvent and through broadcastFromNative. Nothing is scheduled when no location
 * service is registered.
 */
package com.uc.platform.app.base.booter.tasks;

import com.amap.api.location.AMapLocation;
import com.uc.flutter.broadcast.BroadcastEvents;
import com.uc.platform.framework.booter.BooterTask;
import com.uc.platform.service.module.base.ILocationService;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.platform.task.annotation.InitTask;
import com.uc.sdk.cms.CMSService;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

@InitTask(taskId = "location")
public class LocationTask extends BooterTask {
    /**
     * This Timer's thread keeps firing the refresh job after run returns.
     */
    Timer timer;

    public LocationTask(String name) {
        super(name);
    }

    @Override
    public void run() {
        // 首次启动时，强制刷新一遍数据
        final ILocationService locationService = ServiceLocator.getInstance().getService(ILocationService.class);
        if (locationService != null) {
            locationService.refreshLocation();
            String paramConfig = CMSService.getInstance().getParamConfig("uc_navigisservice_config_timeout", "600");
            int time = 600;
            try {
                // A non-numeric CMS value keeps the 600-second default.
                time = Integer.parseInt(paramConfig);
            } catch (NumberFormatException e) {
                // do nothing
            }
            // The interval is clamped to at least 1 second: "0" or "-5" becomes 1 000 ms, and "30"
            // becomes 30 000 ms. The long multiply avoids int overflow for large values.
            int second = Math.max(1, time);
            long period = second * 1000L;
            timer = new Timer();
            // The first timed run waits one full period, since a refresh was already done just
            // above.
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    locationService.refreshLocation((AMapLocation location) -> {
                        // 发送定位更新事件
                        HashMap<String, Object> params = new HashMap<>();
                        BroadcastEvents.postEvent("EVENT_GPS_UPDATE", params);
                        BroadcastEvents.broadcastFromNative("EVENT_GPS_UPDATE", params);
                    });
                }
            }, period, period);
        }
    }
}
