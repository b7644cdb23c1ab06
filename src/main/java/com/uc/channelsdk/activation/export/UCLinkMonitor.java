/*
 * Follows one launch as a single MonitorEvent held in currentEvent, moving it through stages and
 * calling LinkStatsHelper.record at each one. There are two paths. The link path goes
 * ACTIVITY_CREATE, then 1012, then START_BIZ. The permission path goes START_SHOW_PERMISSION,
 * FINISH_SHOW_PERMISSION, START_REQUEST_BUWANG and RECEIVE_UCLINK, then START_BIZ. Both end at
 * FINISH_BIZ. Each step checks the previous eventType and silently ignores a call made out of
 * order. init must supply an IPackageMonitor before the entry points, and onApplicationCreate
 * should run first so cold-start timing has a base.
 */
package com.uc.channelsdk.activation.export;

import android.app.Activity;
import android.content.Intent;

import com.uc.channelsdk.activation.business.LinkStatsHelper;
import com.uc.channelsdk.base.exception.ExceptionHandler;
import com.uc.channelsdk.base.util.StringUtils;
import com.uc.channelsdk.monitor.MonitorEvent;
import com.uc.channelsdk.monitor.MonitorEventType;

import java.lang.reflect.Field;
import java.util.HashMap;

public class UCLinkMonitor {

    public interface IPackageMonitor {
        void onAppStat(HashMap<String, String> info);
        String parseBiz(UCLink link);
        String getUniqueDeviceToken();
    }

    /**
     * Created lazily by getInstance on its first call, then shared process-wide.
     */
    public static UCLinkMonitor instance;
    /**
     * Cleared by the first onMainActivityCreate call even when that call records nothing, so only
     * that first call can mark an event as a first launch.
     */
    public boolean isFirstLaunch = true;
    public IPackageMonitor packageMonitor;
    public MonitorEvent currentEvent;
    /**
     * Stays -1 until onApplicationCreate runs; with -1 the cold-start check's difference is huge,
     * so startTime falls back to the current time.
     */
    public long appCreateTime = -1;
    public HashMap<String, String> packageInfo = new HashMap<>();

    public static UCLinkMonitor getInstance(){
        if(instance == null){
            instance = new UCLinkMonitor();
        }
        return instance;
    }

    public HashMap<String, String> getPackageInfo() {
        return packageInfo;
    }

    public IPackageMonitor getPackageMonitor() {
        return packageMonitor;
    }

    public void init(IPackageMonitor packageMonitor){
        this.packageMonitor = packageMonitor;
    }

    public void onApplicationCreate(){
        appCreateTime = System.currentTimeMillis();
    }

    public void onMainActivityCreate(Activity activity){
        // Captured before clearing so this call still knows whether it is the first.
        boolean isFirst = isFirstLaunch;
        isFirstLaunch = false;

        if(packageMonitor == null) {
            return;
        }

        Intent intent = activity.getIntent();
        if(intent == null){
            return;
        }

        UCLink ucLink = UCLinkParser.parseUCLink(intent.getData());
        if(ucLink == null){
            return;
        }

        String biz = packageMonitor.parseBiz(ucLink);
        if(StringUtils.isEmpty(biz)){
            return;
        }

        // Reuses an event already started by onStartPermissionDialogShow, keeping its biz and
        // startTime; only ucLink, referrer and eventType are overwritten.
        MonitorEvent event = currentEvent;
        if(event == null){
            event = new MonitorEvent();
            event.biz = biz;

            event.statsInfo = LinkStatsHelper.createStatsInfo(packageMonitor.getUniqueDeviceToken(), activity);
            event.firstLaunch = isFirst;
            if(isFirst){
                // 冷启动10秒内以应用创建时间作为起始时间
                if(System.currentTimeMillis() - appCreateTime < 10000L){
                    event.startTime = appCreateTime;
                }else {
                    event.startTime = System.currentTimeMillis();
                }
            }else {
                event.startTime = System.currentTimeMillis();
            }
        }
        event.ucLink = ucLink;

        String referrer = null;
        try{
            // Reads Activity's private mReferrer by reflection; any failure goes to
            // processSilentException and referrer stays null.
            Field field = Activity.class.getDeclaredField("mReferrer");
            if(field != null){
                field.setAccessible(true);
                referrer = (String) field.get(activity);
            }
        }catch (Throwable tr){
            ExceptionHandler.processSilentException(tr);
        }
        event.referrer = referrer;

        event.eventType = MonitorEventType.EVENT_ACTIVITY_CREATE;
        currentEvent = event;
        LinkStatsHelper.record(currentEvent);
    }

    public void onStartPermissionDialogShow(){
        if(packageMonitor == null){
            return;
        }
        // Without a prior Activity event, a placeholder with no biz and no activity stats is
        // assumed to be a cold start timed from appCreateTime.
        if(currentEvent == null){
            MonitorEvent tempEvent = new MonitorEvent();
            tempEvent.statsInfo = LinkStatsHelper.createStatsInfo(packageMonitor.getUniqueDeviceToken(), null);
            tempEvent.firstLaunch = true;
            tempEvent.startTime = appCreateTime;
            currentEvent = tempEvent;
        }

        // Records only while biz is empty, so a launch already tied to a link by
        // onMainActivityCreate is not switched onto the permission path.
        if(StringUtils.isEmpty(currentEvent.biz)){
            currentEvent.permissionShown = true;
            currentEvent.eventType = MonitorEventType.EVENT_START_SHOW_PERMISSION;
            LinkStatsHelper.record(currentEvent);
        }
    }

    public void onFinishPermissionDialog(){
        if(currentEvent == null) {
            return;
        }
        if(currentEvent.eventType != MonitorEventType.EVENT_START_SHOW_PERMISSION){
            return;
        }
        currentEvent.eventType = MonitorEventType.EVENT_FINISH_SHOW_PERMISSION;
        LinkStatsHelper.record(currentEvent);
    }

    public void onStartRequestBuWang(){
        if(currentEvent == null){
            return;
        }
        if(currentEvent.eventType != MonitorEventType.EVENT_FINISH_SHOW_PERMISSION){
            return;
        }
        currentEvent.eventType = MonitorEventType.EVENT_START_REQUEST_BUWANG;
        LinkStatsHelper.record(currentEvent);
    }

    public void onEvent1012(){
        if(currentEvent == null){
            return;
        }
        if(currentEvent.eventType != MonitorEventType.EVENT_ACTIVITY_CREATE){
            return;
        }
        currentEvent.eventType = MonitorEventType.EVENT_1012;
        LinkStatsHelper.record(currentEvent);
    }

    public void onReceiveUCLink(UCLink ucLink){
        if(packageMonitor == null || ucLink == null){
            return;
        }
        if(currentEvent == null){
            return;
        }
        if(currentEvent.eventType != MonitorEventType.EVENT_START_REQUEST_BUWANG){
            return;
        }
        String biz = packageMonitor.parseBiz(ucLink);
        // A link whose biz is empty leaves the event untouched at START_REQUEST_BUWANG.
        if(StringUtils.isEmpty(biz)){
            return;
        }
        currentEvent.biz = biz;
        currentEvent.ucLink = ucLink;
        currentEvent.eventType = MonitorEventType.EVENT_RECEIVE_UCLINK;
        LinkStatsHelper.record(currentEvent);
        // receiveTime is assigned only after the RECEIVE_UCLINK stage has been recorded.
        currentEvent.receiveTime = System.currentTimeMillis();
    }

    public void onStartUpFinish(){
        if(currentEvent == null){
            return;
        }
        // Passes the stage type directly and assigns no eventType, so it can be called at any
        // stage without breaking the ordering checks; the URL T0 to T3 events work the same way.
        LinkStatsHelper.record(currentEvent, MonitorEventType.EVENT_START_FINISH);
    }

    public void onBusinessStart(String biz){
        if(currentEvent == null){
            return;
        }
        // Accepts either path's last stage: 1012 for the link path, RECEIVE_UCLINK for the
        // permission path.
        if(currentEvent.eventType != MonitorEventType.EVENT_1012 && currentEvent.eventType != MonitorEventType.EVENT_RECEIVE_UCLINK){
            return;
        }
        currentEvent.eventType = MonitorEventType.EVENT_START_BIZ;
        LinkStatsHelper.record(currentEvent);
    }

    public void onBusinessEnd(){
        if(currentEvent == null){
            return;
        }
        if(currentEvent.eventType != MonitorEventType.EVENT_START_BIZ){
            return;
        }
        currentEvent.eventType = MonitorEventType.EVENT_FINISH_BIZ;
        LinkStatsHelper.record(currentEvent);
    }

    public void onUrlT0Event(){
        if(currentEvent == null){
            return;
        }
        LinkStatsHelper.record(currentEvent, MonitorEventType.EVENT_URL_T0);
    }

    public void onUrlT1Event(){
        if(currentEvent == null){
            return;
        }
        LinkStatsHelper.record(currentEvent, MonitorEventType.EVENT_URL_T1);
    }

    public void onUrlT2Event(){
        if(currentEvent == null){
            return;
        }
        LinkStatsHelper.record(currentEvent, MonitorEventType.EVENT_URL_T2);
    }

    public void onUrlT3Event(){
        if(currentEvent == null){
            return;
        }
        LinkStatsHelper.record(currentEvent, MonitorEventType.EVENT_URL_T3);
    }

    public void updatePackageInfo(String key, String value){
        // A repeated key replaces its earlier value; getPackageInfo hands out this same map.
        packageInfo.put(key, value);
    }
}
