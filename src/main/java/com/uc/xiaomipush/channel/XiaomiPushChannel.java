/*
 * Connects a push channel named "xiaomi" to the MiPush client library. init sends the library's
 * log output to PushLog, switches its file logging, and listens for a registration-result
 * broadcast when AccsRegistry.register succeeds with mAppId and mAppKey. The receiver then applies
 * the stored enable preference, but only on the first run or when forceEnable is set, and clears
 * the first-run flag afterwards.
 */
package com.uc.xiaomipush.channel;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import anet.channel.n.q;

import com.uc.push.ChannelBase;
import com.uc.push.PushLog;
import com.uc.push.Preferences;
import com.uc.xiaomipush.accs.AccsRegistry;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

public final class XiaomiPushChannel extends ChannelBase
{
  private boolean receiverRegistered = false;
  private boolean forceEnable = false;

  // Applies the stored enable flag once the registration result broadcast arrives.
  private BroadcastReceiver registerResultReceiver = new BroadcastReceiver()
  {
    @Override
    public final void onReceive(Context context, Intent intent)
    {
      // Unregisters itself first, so only the first broadcast delivered after init is handled.
      context.unregisterReceiver(this);
      receiverRegistered = true;
      // Defaults to enabled when no preference has been saved.
      boolean enabled = Preferences.getBoolean("is_xiaomi_push_enable", true);
      PushLog.i("MiPush", "register result ");
      if ((Preferences.getBoolean("first_init_xiaomi_push", true)) || (forceEnable))
      {
        setEnableInner(enabled);
      }
      // Cleared after the check, so later results skip setEnableInner unless forceEnable is true.
      Preferences.putBoolean("first_init_xiaomi_push", false);
    }
  };

  public XiaomiPushChannel()
  {
    super("xiaomi");
  }

  @Override
  public final void init(Application application, boolean enableFileLog)
  {
    Logger.setLogger(application, new LoggerInterface()
    {
      public void setTag(String tag)
      {
      }

      public void log(String message)
      {
        PushLog.i("MiPush", message);
      }

      public void log(String message, Throwable th)
      {
        PushLog.e("MiPush", message);
      }
    });
    if (enableFileLog)
      Logger.enablePushFileLog(application);
    else
      Logger.disablePushFileLog(application);
    if (AccsRegistry.register(application, mAppId, mAppKey))
    {
      PushLog.i("MiPush", "register xiaomi push register listener");
      IntentFilter filter = new IntentFilter();
      filter.addAction("com.uc.xiaomi.register.action");
      // Registered only when AccsRegistry.register returns true, so a failed registration never
      // reaches setEnableInner.
      application.registerReceiver(this.registerResultReceiver, filter);
    }
  }

  private void setEnableInner(boolean enabled)
  {
    PushLog.i("MiPush", "xiaomi setEnableInner " + enabled);
    if (enabled)
    {
      MiPushClient.enablePush(q.context);
      return;
    }
    MiPushClient.disablePush(q.context);
  }
}
