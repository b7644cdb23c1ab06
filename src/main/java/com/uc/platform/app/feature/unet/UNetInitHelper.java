/*
 * Starts the network engine once per instance and keeps its environment and log settings in
 * preferences. AutoService registers it as an IUNetHelper. initOnce sets a guard flag and then
 * runs initUNet. initUNet reads the saved environment and log flag into static fields, sets up
 * UnetSettingManager, registers listeners and builds the engine. The engine's STARTED state and
 * channel state changes are passed to an IUMPServiceMonitor when one is registered. changeUpaasEnv
 * and enableUNetLog save new values that initUNet reads on its next run.
 */
package com.uc.platform.app.feature.unet;

import android.app.Application;
import android.os.Process;

import androidx.annotation.Keep;

import com.google.auto.service.AutoService;
import com.uc.base.net.rmbsdk.RmbListener;
import com.uc.base.net.rmbsdk.RmbManager;
import com.uc.base.net.unet.impl.UnetEngineFactory;
import com.uc.base.net.unet.impl.UnetSettingManager;
import com.uc.base.net.unet.impl.UnetSettingValue.EnvType;
import com.uc.platform.framework.util.IdUtil;
import com.uc.platform.framework.util.PrefsUtil;
import com.uc.platform.base.util.ProcessUtils;
import com.uc.platform.service.module.IUMPServiceMonitor;
import com.uc.platform.service.module.IUNetHelper;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.platform.service.module.base.IAppConfig;
import com.uc.util.base.context.AppContextHolder;

import java.util.HashMap;

@Keep
@AutoService(IUNetHelper.class)
public class UNetInitHelper implements IUNetHelper {
  private static final String TAG = "UNet";
  private static final String WSG_PIC_SUFFIX = "";
  private static String utdid;
  private static EnvType envType = EnvType.RELEASE;
  private static boolean isEnableUNetLog = false;

  public UNetInitHelper() {
  }

  private boolean mIsInit;

  @Override
  public void initOnce(Application application) {
    // The flag is set before initialization runs. A second caller returns at once, even while the
    // first is still working, and a failed initialization is not tried again.
    synchronized (this) {
      if (mIsInit) {
        return;
      }
      mIsInit = true;
    }
    utdid = IdUtil.getUtdid();
    new StringBuilder("UNetInitHelper init utdid=").append(utdid);
    initUNet(application);
  }

  /**
   * Maps an ordinal to an EnvType. A negative or too-large value throws
   * ArrayIndexOutOfBoundsException, which is caught, and the value falls back to RELEASE. For
   * example, 99 gives RELEASE.
   */
  public static EnvType envTypeFromInt(int value) {
    try {
      EnvType envType;
      EnvType[] envTypes = EnvType.values();
      envType = envTypes[value];
      return envType;
    } catch (Throwable e) {
      e.printStackTrace();
    }
    return EnvType.RELEASE;
  }

  private void initUNet(Application application) {
    // When nothing has been saved, the default ordinal decodes back to RELEASE.
    envType = envTypeFromInt(PrefsUtil.getInt("3F456909739EFF70DE8B2D238C110F88", "enable_upass_test_env_v2", EnvType.RELEASE.ordinal()));
    isEnableUNetLog = PrefsUtil.getBoolean("3F456909739EFF70DE8B2D238C110F88", "enable_unet_log", isEnableUNetLog);
    String processName = ProcessUtils.getProcessName(application, Process.myPid());

    new StringBuilder("UNetInitHelper init uPaaS isMainProcess: ").append(ProcessUtils.isMainProcess(application))
        .append(" isEnableUNetLog: ").append(isEnableUNetLog)
        .append(" envType: ").append(envType)
        .append(" processName: ").append(processName);
    IAppConfig appConfig = ServiceLocator.getInstance().getService(IAppConfig.class);

    UnetSettingManager.getInstance().setEnvType(envType);
    UnetSettingManager.getInstance().getCmsValues().UNPM_GLOBAL_SCALE.setDefaultValue(1L);
    String wsgKeyNumber;
    // TEST gets "13601", and every other environment gets "13600".
    if (envType == EnvType.TEST) {
      wsgKeyNumber = "13601";
    } else {
      wsgKeyNumber = "13600";
    }
    UnetEngineFactory.Builder builder = UnetEngineFactory.getInstance().createBuilder(application);
    // Registered before build() runs, so the listener is in place for states reported from then
    // on. INITIALIZED is ignored, and only STARTED reports to the monitor.
    UnetEngineFactory.getInstance().addListener(state -> {
      if (state == UnetEngineFactory.EngineState.INITIALIZED) {

      } else if (state == UnetEngineFactory.EngineState.STARTED) {
        statUpaasInit();
      }
    });
    // When logging is enabled the level is -1, otherwise it is 3.
    builder.logLevel(isEnableUNetLog ? -1 : 3)
        .platform("android")
        .processName(processName)
        .setMainProcess(ProcessUtils.isMainProcess(AppContextHolder.getAppContext()))
        .enableStat(true)
        .appName("chihuo")
        .wsgKeyNumber(wsgKeyNumber)
        .wsgPicSuffix(WSG_PIC_SUFFIX)
        .utdid(utdid)
        .enableUcdc(true)
        .enableUpaas(true)
        .version(appConfig.getAppVersion())
        .subVersion(appConfig.getSubVersion())
        .build();
    // Of these callbacks, only channel state changes do anything: they are forwarded to the
    // monitor.
    RmbManager.getInstance().addListener(new RmbListener() {
      @Override
      public void onPingRtt(int pingRtt) {

      }

      @Override
      public void onChannelStateChange(int newState) {
        statUpaasChannelState(newState);
      }

      @Override
      public void onChannelInfo(boolean available, String str) {

      }

      @Override
      public void onStat(String key, HashMap<String, String> arg2) {


      }
    });
  }

  private void statUpaasInit() {
    // The monitor is looked up on each call. When no monitor is registered, the stat is skipped.
    IUMPServiceMonitor monitorModule = ServiceLocator.getInstance().getService(IUMPServiceMonitor.class);
    if(monitorModule != null) {
      monitorModule.statUpaasInit();
    }
  }

  private void statUpaasChannelState(int newState) {
    new StringBuilder("onUpaasStateChange state=").append(newState);
    IUMPServiceMonitor monitorModule = ServiceLocator.getInstance().getService(IUMPServiceMonitor.class);
    if(monitorModule != null) {
      monitorModule.statUpaasStateChange(newState);
    }
  }

  @Override
  public int getEnv() {
    // Reflects changeUpaasEnv immediately, because that method writes the same static field.
    return envType.ordinal();
  }

  @Override
  public boolean isEnableUNetLog() {
    return isEnableUNetLog;
  }

  @Override
  public void changeUpaasEnv(int envTypeValue) {
    // Updates the in-memory value and saves the ordinal. UnetSettingManager only receives an env
    // type inside initUNet.
    UNetInitHelper.envType = envTypeFromInt(envTypeValue);
    PrefsUtil.putInt("3F456909739EFF70DE8B2D238C110F88", "enable_upass_test_env_v2", envTypeValue);
  }

  @Override
  public void enableUNetLog(boolean enable) {
    // Only saved to preferences. isEnableUNetLog() keeps returning the old value until initUNet
    // reads the preference again.
    PrefsUtil.putBoolean("3F456909739EFF70DE8B2D238C110F88", "enable_unet_log", enable);
  }


}
