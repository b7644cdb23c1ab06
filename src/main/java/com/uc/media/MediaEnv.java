/*
 * Holds process-wide media state: a weakly held application context, and a log threshold that is
 * read from a system property when the class loads and defaults to -1.
 */
package com.uc.media;

import android.content.Context;

import java.lang.ref.WeakReference;

public final class MediaEnv
{
  public static WeakReference<Context> appContext = null;
  public static int logThreshold = -1;
  
  static
  {
    loadLogThreshold();
  }
  
  public static void loadLogThreshold()
  {
    logThreshold = org.chromium.base.helper.SystemPropertyReader.getIntProperty("debug.uc.apollo.media.lt", -1);
  }
  
  public static void setAppContext(Context context)
  {
    // Stores the application context rather than the given one, and never overwrites a reference
    // that is still live.
    if ((context != null) && ((appContext == null) || (appContext.get() == null))) {
      appContext = new WeakReference<>(context.getApplicationContext());
    }
  }
}
