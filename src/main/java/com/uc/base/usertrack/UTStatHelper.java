package com.uc.base.usertrack;

import android.app.Application;

import androidx.annotation.Nullable;

import com.uc.base.usertrack.listener.PageLifeCycleListener;
import com.uc.base.usertrack.model.StatGlobalInfo;
import com.uc.base.usertrack.model.UTStatControl;
import com.uc.base.usertrack.viewtracker.UTDataProvider;
import com.uc.base.usertrack.viewtracker.UTTrackerManager;
import com.uc.base.usertrack.viewtracker.pageview.PageViewIgnoreType;
import com.uc.base.usertrack.viewtracker.pageview.UtStatPageInfo;
import com.uc.common.util.c.Preconditions;
import com.uc.util.base.thread.BackgroundExecutor;
import com.uc.common.util.string.StringUtil;
import com.ut.mini.IUTApplication;
import com.ut.mini.UTAnalytics;
import com.ut.mini.extend.UTExtendSwitch;
import com.ut.mini.internal.UTTeamWork;

import java.util.HashMap;
import java.util.Map;

public class UTStatHelper {
    public static final int EVENT_ID_VIDEO_PLAY = 12002;
    public static final int EVENT_ID_VIDEO_STOP = 12003;
    private static final String TAG = "UTStatHelper";
    private StatAgent mStatAgent = new UTStatAgentImpl();

    private ActivityLifeCycleListener mActivityLifeCycleListener = new ActivityLifeCycleListener();

    public static UTStatHelper getInstance() {
        return UTStatHelper.Holder.sInstance;
    }

    /**
     * 初始化UT环境,调用此方法后，不要再调用 setExtraInfo。同一个 UTAnalytics接口，不要同时做代码埋点和页面注解。
     *
     * @param application  Application的实例
     * @param utGlobals    为ut设置全局参数
     * @param utApp        　IUTApplication的实现类
     * @param dataProvider 提供数据的类
     */
    public void init(Application application,
                     Map<String, String> utGlobals,
                     IUTApplication utApp,
                     UTDataProvider dataProvider) {
        // These extension switches are turned off before any UTAnalytics setup below.
        UTExtendSwitch.bJTrackExtend = false;
        UTExtendSwitch.bTlogExtend = false;
        UTExtendSwitch.bWindvaneExtend = false;

        UTTrackerManager.setUtDataProvider(dataProvider);

        /**
         * 禁用windvane, 并关闭自动的生命周期监听
         */
        UTAnalytics.setDisableWindvane(true);
        // Automatic page tracking and the automatic 1010 track are turned off, so pages are
        // reported only through the calls in this class.
        UTAnalytics.getInstance().turnOffAutoPageTrack();
        UTTeamWork.getInstance().closeAuto1010Track();

        UTAnalytics.getInstance().setAppApplicationInstance(application, utApp);
        // Globals are set through the tracker held by TrackerHolder, so setTracker is expected to
        // be called before init when utGlobals is not null.
        updateGlobalProperties(utGlobals);
        // With no data provider, the activity lifecycle listener is always registered; a provider
        // can turn it off.
        if (dataProvider == null || dataProvider.needRegisterActivityLifecycle()) {
            application.registerActivityLifecycleCallbacks(mActivityLifeCycleListener);
        }
    }

    /**
     * 注册Active lift-cycle （pagecreate,pageAppeark,pageDisapear)监听，上报新埋点数据
     *
     * @param listener listener
     */
    public void registerPageLifeCycleListener(PageLifeCycleListener listener) {
        StatGlobalInfo.getInstance().setPageLifeCycleListener(listener);
    }

    /**
     * 设置tracker
     *
     * @param tracker tracker
     */
    public void setTracker(ITracker tracker) {
        TrackerHolder.getInstance().setTracker(tracker);

    }

    /**
     * manifest里面没有spm-a时,默认使用的spm值
     *
     * @param sDefaultSPMA spm
     */
    public void setDefaultSPMA(String sDefaultSPMA) {
        // Null or empty values are ignored, so the default set earlier stays in place.
        if (StringUtil.isNotEmpty(sDefaultSPMA)) {
            SpmHelper.sDefaultSPMA = sDefaultSPMA;
        }
    }


    /**
     * manifest里面没有spm-b时,默认使用的spm值
     *
     * @param sDefaultSPMB spm
     */
    public void setDefaultSPMB(String sDefaultSPMB) {
        if (StringUtil.isNotEmpty(sDefaultSPMB)) {
            SpmHelper.sDefaultSPMB = sDefaultSPMB;
        }
    }


    /**
     * 默认的pageName,如果mPreviousVisiblepageName没有值时使用
     *
     * @param pageName default pageName
     */
    public void setDefaultPageName(String pageName) {
        if (StringUtil.isNotEmpty(pageName))
            SpmHelper.sDefaultPageName = pageName;
    }


    /**
     * 更新global, 实时生效
     *
     * @param utGlobals global
     */
    public void updateGlobalProperties(Map<String, String> utGlobals) {
        if (utGlobals != null) {
            for (Map.Entry<String, String> entry : utGlobals.entrySet()) {
                TrackerHolder.getInstance().getTracker().setGlobalProperty(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * 删除单个global
     *
     * @param key key
     */
    public void removeGlobalProperty(String key) {
        TrackerHolder.getInstance().getTracker().removeGlobalProperty(key);
    }


    /**
     * 更新session 信息，提供给utap使用。
     * 注意： 只适用于UTPageHit传入property的情况（pageAppear,pageDisappear),不适用于dataProvider模式
     * 其它上报采用UTAnalytics other类
     *
     * @param properties sessionproperty
     */
    public void updateSessionProperties(Map<String, String> properties) {
        if (properties != null) {
            UTAnalytics.getInstance().updateSessionProperties(properties);
        }
    }


    /**
     * k,v ,K,V 变成 map
     *
     * @param values values
     * @return map
     */
    private Map<String, String> valuesToMap(String... values) {
        Map<String, String> map = new HashMap<>();
        if (values != null && values.length != 0) {
            // Keys and values must alternate, so an odd count such as 3 fails this check; null or
            // empty input gives an empty map.
            Preconditions.checkArgument(values.length % 2 == 0, "values must be in pair, key-value, please check the length, current is: " + values.length);
            // 偶数递增用作key, 奇数递增用作value
            for (int i = 0; i < values.length; i += 2) {
                // For {"k1","v1","k2","v2"}, index 0 maps to 1 and index 2 maps to 3; a repeated
                // key keeps its last value.
                map.put(values[i], values[i + 1]);
            }
        }

        return map;
    }


    /**
     * NOTE: if the activity, which use the UTStat annotation or call the start() function,
     * trigger this function, please make sure the mCurrnetActivtiy is effective,
     * or you can use the pageShow/pageHide function
     */
    public void pageAppear() {
        // The current page is the current activity held by StatGlobalInfo, read through a weak
        // reference, and may be null.
        Object current = getCurrentPage();
        mStatAgent.pageAppear(current);
    }


    /**
     * page尚未进入前使用
     *
     * @param pageInfo   页面信息
     * @param properties properties
     * @param _sls       实时数据
     */
    public void enter(UtStatPageInfo pageInfo, Map<String, String> properties, boolean _sls) {
        Object current = getCurrentPage();
        mStatAgent.enter(current, pageInfo, properties, _sls);
    }


    /**
     * NOTE: if the activity, which use the UTStat annotation or call the start() function,
     * trigger this function, please make sure the mCurrnetActivtiy is effective,
     * or you can use the pageShow/pageHide function
     *
     * @param pageInfo   页面信息
     * @param properties properties
     * @param _sls       实时数据
     */
    public void pageAppear(UtStatPageInfo pageInfo, Map<String, String> properties, boolean _sls) {
        Object current = getCurrentPage();
        mStatAgent.pageAppear(current, pageInfo, properties, _sls);
    }

    @Nullable
    private Object getCurrentPage() {
        return StatGlobalInfo.getInstance().getCurrentActivity();
    }


    public void pageAppear(UtStatPageInfo pageInfo, Map<String, String> properties) {
        Object current = getCurrentPage();
        mStatAgent.pageAppear(current, pageInfo, properties, false);
    }


    /**
     * NOTE: if the activity, which use the UTStat annotation or call the start() function,
     * trigger this function, please make sure the mControlsPageName is effective,
     * or you can use the pageShow/pageHide function
     *
     * @param _sls 实时数据
     */
    public void pageDisappear(boolean _sls) {
        Object current = getCurrentPage();
        mStatAgent.pageDisappear(current, _sls);
    }

    /**
     * NOTE: if the activity, which use the UTStat annotation or call the start() function,
     * trigger this function, please make sure the mControlsPageName is effective,
     * or you can use the pageShow/pageHide function
     */
    public void pageDisappear() {
        Object current = getCurrentPage();
        mStatAgent.pageDisappear(current, false);
    }

    /**
     * 修改page name,会受到进入该界面之前的spm影响，必须在pageAppear之后调用
     *
     * @param pageName pageName
     */
    public void updatePageName(String pageName) {
        Object current = getCurrentPage();
        mStatAgent.updatePageName(current, pageName);
    }


    /**
     * 设备仅有两种设备可用的页面埋点场景，要么调用pageShow/pageHide，要么调用pageAppear/pageDisappear/updatePageName
     *
     * @param pageInfo   page解析
     * @param properties properties
     */
    public void pageShow(UtStatPageInfo pageInfo, Map<String, String> properties) {
        // IGNORE_ALL reports nothing. Otherwise the order matters: the previous page is closed
        // with a disappear first, then the new page is opened, both flagged as real time.
        if (pageInfo.ignoreType == PageViewIgnoreType.IGNORE_ALL) {
            return;
        }
        // IGNORE_DISAPPEAR skips only the close of the previous page; the appear below still runs.
        if (pageInfo.ignoreType != PageViewIgnoreType.IGNORE_DISAPPEAR) {
            Object current = getCurrentPage();
            mStatAgent.pageDisappear(current, true);
        }
        // IGNORE_APPEAR closes the previous page without opening this one.
        if (pageInfo.ignoreType != PageViewIgnoreType.IGNORE_APPEAR) {
            Object current = getCurrentPage();
            mStatAgent.pageAppear(current, pageInfo, properties, true);
        }
    }

    /**
     * 调用pageShow/pageHide时，如果传入key-value,则这些key-value属于pageAppear的属性
     *
     * @param pageInfo   pageinfo
     * @param properties k-value {k1,v1,k2,v2....}
     */
    public void pageShow(UtStatPageInfo pageInfo, String... properties) {
        pageShow(pageInfo, valuesToMap(properties));
    }

    /**
     * 设备仅有两种设备可用的页面埋点场景，要么调用pageShow/pageHide，要么调用pageAppear/pageDisappear/updatePageName
     */
    public void pageHide() {
        Object current = getCurrentPage();
        mStatAgent.pageDisappear(current, true);
    }


    /**
     * exp control
     *
     * @param pageName   pageName
     * @param spmA       spmA
     * @param spmB       spmB
     * @param spmC       spmC
     * @param spmD       spmD
     * @param controName controName
     * @param properties properties
     */
    private void statControl(String pageName, String spmA, String spmB, String spmC, String spmD, String controName, Map<String, String> properties,
                             boolean bJumpNextpage, UTStatControl.UTStatControlConfig config) {

        if (config != null && config.mNeedSync) {
            // When the config asks for sync, the report is posted to the thread manager with a
            // fixed first argument of 3, so it runs after this method returns; the next-page spm
            // below can therefore be recorded before the click itself is reported.
            BackgroundExecutor.post(3, new Runnable() {
                @Override
                public void run() {
                    // setSyncFlag writes "_sls"="yes" into the caller's map itself, not a copy, so
                    // the caller's properties change too; a null map is replaced by a new one.
                    Map<String, String> syncProperties = setSyncFlag(properties);
                    mStatAgent.statControl(pageName, spmA, spmB, spmC, spmD, controName, syncProperties);
                }
            });

        } else {
            mStatAgent.statControl(pageName, spmA, spmB, spmC, spmD, controName, properties);
        }

        // The next-page spm is recorded whether the report was posted or sent directly.
        if (bJumpNextpage) {
            addNextPageSpm(spmA, spmB, spmC, spmD);
        }
    }

    public Map<String, String> setSyncFlag(Map<String, String> properties) {
        if (properties == null) {
            properties = new HashMap<>();
        }
        properties.put("_sls", "yes");
        return properties;
    }

    private void statControl(String pageName, String spmA, String spmB, String spmC, String spmD, String controName, Map<String, String> properties, boolean bJumpNextpage) {

        mStatAgent.statControl(pageName, spmA, spmB, spmC, spmD, controName, properties);
        if (bJumpNextpage) {
            addNextPageSpm(spmA, spmB, spmC, spmD);
        }
    }


    public void statControl(String pageName, String spmC, String spmD, Map<String, String> properties, boolean bJumpNextpage) {
        // With this build form the control name is spmC + "_" + spmD, for example "list_item".
        UTStatControl utStatControl = UTStatControl.build(pageName, spmC, spmD);
        if (bJumpNextpage) {
            utStatControl.buildJumpNextPage();
        }
        statControl(utStatControl, properties);
    }


    /**
     * 使用UTStatControl上报单击事件
     *
     * @param statControl statControl
     * @param properties  k-value {k1,v1,k2,v2....}
     */
    public void statControl(UTStatControl statControl, String... properties) {
        statControl(statControl, valuesToMap(properties));
    }


    /**
     * 使用UTStatControl上报单击事件
     *
     * @param utStatControl utStatControl
     * @param properties    properties
     */
    public void statControl(UTStatControl utStatControl, Map<String, String> properties) {
        statControl(utStatControl.getPageName(),
                utStatControl.getSpmA(),
                utStatControl.getSpmB(),
                utStatControl.getSpmC(),
                utStatControl.getSpmD(),
                utStatControl.getControlName(),
                properties,
                utStatControl.isJumpNextPage(),
                utStatControl.getConfig());
    }

    /**
     * @param spmA
     * @param spmB
     * @param spmC
     * @param spmD
     */
    public void addNextPageSpm(String spmA, String spmB, String spmC, String spmD) {
        mStatAgent.addNextPageSpm(spmA, spmB, spmC, spmD);
    }

    /**
     * 仅用于补齐c,d
     *
     * @param spmC
     * @param spmD
     */
    public void addNextPageSpm(String spmC, String spmD) {
        // Empty A and B mean only the C and D parts of the next-page spm are supplied.
        mStatAgent.addNextPageSpm("", "", spmC, spmD);
    }


    /**
     * 仅为触发上报，完成和pv的映射，如果是实时数据，请用customEvent
     *
     * @param pageName   pageName
     * @param eventName  eventName
     * @param properties properties
     */
    public void custom(String pageName, String eventName, Map<String, String> properties) {
        mStatAgent.custom(pageName, eventName, properties);
    }

    public void custom(String eventName, Map<String, String> properties) {
        custom("", eventName, properties);
    }

    /**
     * 曝光事件
     *
     * @param pageName
     * @param eventId
     * @param spmC
     * @param spmD
     * @param arg1
     * @param properties
     */
    public void customAdver(String pageName, int eventId, String spmC, String spmD, String arg1, Map<String, String> properties) {
        // Any Throwable from the agent is swallowed, so a failing report never reaches the caller.
        try {
            mStatAgent.customAdver(pageName, eventId, spmC, spmD, arg1, properties);
        } catch (Throwable e) {
        }
    }

    /**
     * eventid 使用“其它”类型
     *
     * @param pageName
     * @param eventId
     * @param spmA
     * @param spmB
     * @param spmC
     * @param spmD
     * @param arg1
     * @param properties
     */
    public void customEvent(String pageName, int eventId, String spmA, String spmB, String spmC, String spmD, String arg1, Map<String, String> properties) {
        // A null map is replaced because prepareSpm writes the spm into it; a map the caller
        // passes in is changed in place.
        if (null == properties) {
            properties = new HashMap<String, String>();
        }
        SpmHelper.prepareSpm(spmA, spmB, spmC, spmD, properties);
        // arg1 goes into the slot where customAdver takes spmC, and empty strings fill the rest,
        // so the spm arrives only through properties.
        mStatAgent.customAdver(pageName, eventId, arg1, "", "", properties);
    }


    public void videoPlay(String videoId, String pageName, String spmC, String spmD, Map<String, String> properties) {
        // The video id goes in as the page name and the page name as arg1.
        customEvent(videoId, EVENT_ID_VIDEO_PLAY, "", "", spmC, spmD, pageName, properties);
    }


    public void videoStop(String videoId, String pageName, String spmC, String spmD, Map<String, String> properties) {
        customEvent(videoId, EVENT_ID_VIDEO_STOP, "", "", spmC, spmD, pageName, properties);
    }


    /**
     * 曝光事件
     *
     * @param pageName
     * @param spmA
     * @param spmB
     * @param spmC
     * @param spmD
     * @param controName
     * @param properties
     */
    public void exposure(String pageName, String spmA, String spmB, String spmC, String spmD, String controName, Map<String, String> properties) {
        mStatAgent.exposure(pageName, spmA, spmB, spmC, spmD, controName, properties);
    }

    public void exposure(UTStatControl utStatControl, Map<String, String> properties) {
        exposure(utStatControl.getPageName(),
                utStatControl.getSpmA(),
                utStatControl.getSpmB(),
                utStatControl.getSpmC(),
                utStatControl.getSpmD(),
                utStatControl.getControlName(),
                properties);
    }

    /**
     * 添加跳转的下一级页面的属性值
     *
     * @param properties
     */
    public void addNextPageProperties(Map<String, String> properties) {
        mStatAgent.addNextPageProperties(properties);
    }

    /**
     * 更新页面的属性值
     *
     * @param properties
     */
    public void updatePageProperties(Map<String, String> properties) {
        Object current = getCurrentPage();
        mStatAgent.updatePageProperties(current, properties);
    }

    /**
     * Holder is loaded on the first getInstance call, which creates the single instance lazily.
     */
    static class Holder {
        private static UTStatHelper sInstance = new UTStatHelper();

        private Holder() {
        }
    }
}
