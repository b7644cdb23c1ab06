/*
 * Controller for splash messages. onCreate builds a SplashDataModel and also hands it to the
 * SplashSourceManager singleton. On "show_splash" it picks the splash data and starts
 * SplashActivity from the top activity with that data as extras. On "splash_finished" it rebuilds
 * SplashData from the bundle, and on "init_after_startup" it asks the model to refresh. onCreate
 * must run before any message, since "init_after_startup" uses the model it creates.
 */
package com.uc.platform.home.splash;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.framework.controller.BaseController;
import com.uc.platform.framework.util.PrefsUtil;
import com.uc.platform.home.splash.data.EmptySplashData;
import com.uc.platform.home.splash.data.SplashData;
import com.uc.platform.home.splash.data.SplashDataModel;
import com.uc.platform.home.splash.source.SplashSourceManager;

@Keep
public class SplashController extends BaseController {
    private static final String TAG = "SplashController";
    private SplashDataModel mSplashDataModel;

    @Override
    public void onCreate() {
        SplashLog.i(TAG, "onCreate");
        super.onCreate();
        mSplashDataModel = new SplashDataModel();
        // The source manager shares this same model instance, so both see the same data.
        SplashSourceManager.InstanceHolder.getInstance().mSplashDataModel = mSplashDataModel;
    }

    @Override
    public void onMessage(String message, Bundle data) {
        SplashLog.i(TAG, "onMessage, %s", message);
        switch (message) {
            case "show_splash": {
                // 开屏数据
                Intent intent = new Intent(AppContext.getInstance().mApplication, SplashActivity.class);
                SplashDataModel splashDataModel = mSplashDataModel;
                // Fallback chain when no saved splash is usable: CMS data first, then the model's
                // image config, then empty data.
                SplashData emptyData = new EmptySplashData();
                SplashData fallbackData = SplashDataModel.getCmsSplashData();
                if (fallbackData == null) {
                    fallbackData = splashDataModel.getImageSplashConfig();
                }
                if (fallbackData == null) {
                    fallbackData = emptyData;
                }

                SplashLog.i("SplashDataModel", "readSplashData");
                // Saved splash fields are read from a named preferences file; missing keys default
                // to empty strings and zeros.
                SharedPreferences preferences = PrefsUtil.getPreferences("f16d620b8d18404b9d096f57a8461cab");
                String sourceName = preferences.getString("source_name", "");
                String splashType = preferences.getString("splash_type", "");
                String splashStyle = preferences.getString("splash_style", "");
                String resPath = preferences.getString("res_path", "");
                int duration = preferences.getInt("duration", 0);
                float startX = preferences.getFloat("start_x", 0.0F);
                float startY = preferences.getFloat("start_y", 0.0F);
                float width = preferences.getFloat("width", 0.0F);
                float height = preferences.getFloat("height", 0.0F);
                long startTime = preferences.getLong("start_time", 0L);
                long endTime = preferences.getLong("end_time", 0L);
                SplashData splashData;
                // Saved data is used only when isSplashValid accepts its start and end times and
                // all four string fields are non-empty. An empty source_name, for example, sends
                // the fallback instead.
                if (SplashDataModel.isSplashValid(startTime, endTime) && !TextUtils.isEmpty(sourceName)
                        && !TextUtils.isEmpty(splashType) && !TextUtils.isEmpty(splashStyle)
                        && !TextUtils.isEmpty(resPath)) {
                    SplashLog.i("SplashDataModel", "readSplashData get Valid SplashData");
                    splashData = new SplashData();
                    splashData.sourceName = sourceName;
                    // valueOf throws IllegalArgumentException if a saved name matches no enum
                    // constant.
                    splashData.type = SplashType.valueOf(splashType);
                    splashData.style = SplashStyle.valueOf(splashStyle);
                    splashData.resPath = resPath;
                    splashData.duration = duration;
                    splashData.startX = startX;
                    splashData.startY = startY;
                    splashData.width = width;
                    splashData.height = height;
                    splashData.startTime = startTime;
                    splashData.endTime = endTime;
                } else {
                    splashData = null;
                }
                if (splashData == null) {
                    splashData = fallbackData;
                }
                SplashLog.i("SplashDataModel", "getValidSplashData:{%s}", splashData.toString());
                // Every SplashData field travels to SplashActivity as intent extras, where its
                // constructor rebuilds the data from them.
                intent.putExtras(splashData.getBundle());

                // Launches from the current top activity rather than the application context.
                Activity activity = AppContext.getInstance().getTopActivity();
                activity.startActivity(intent);
                break;
            }
            case "splash_finished": {
                if (data != null) {
                    try {
                        // Bundle.getInt returns 0 for a missing "key_state", so the state >= 0
                        // branch runs even then.
                        int state = data.getInt("key_state");
                        SplashData splashData = new SplashData(data);
                        // 开屏现状可以上报
                        if (state >= 0) {
                            SplashSourceManager sourceManager = SplashSourceManager.InstanceHolder.getInstance();
                            SplashLog.i("SplashSourceManager", "notifySourceSpashStat, state:%d, data:{%s}", splashData, splashData.toString());
                            sourceManager.sources.get(splashData.sourceName);
                        }
                    } catch (Exception e) { // avoid unknown exception
                    }
                }
                break;
            }
            case "init_after_startup": {
                // 启动初始化结束后开启数据更新
                mSplashDataModel.refreshSplashData();
                break;
            }
            default:
                break;
        }
    }
}
