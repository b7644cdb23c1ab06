/*
 * Forwards statistics events from the Flutter stat bridge into the analytics helpers. onStatEvent
 * dispatches on the event name to next-page properties, click, exposure, custom or page-enter
 * tracking. The other callbacks map one to one onto page appear, page disappear and utparam
 * updates. Click, exposure and custom events first add "spm-url" and "spm-pre" to the caller's
 * map, which is then passed on.
 */
package com.uc.stat;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.uc.base.usertrack.UTStatHelper;
import com.uc.base.usertrack.model.StatGlobalInfo;
import com.uc.base.usertrack.model.UTStatControl;
import com.uc.base.usertrack.viewtracker.pageview.UtStatPageInfo;
import com.uc.flutter.core.stat.StatBridge.StatListener;
import com.uc.util.base.text.NumberParser;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTPageHitHelper;

import java.io.IOException;
import java.util.Map;

import proguard.optimize.gson._OptimizedJsonReader;

public class StatTracker implements StatListener {

  @Override
  public final void onStatEvent(String name, int count, String page, String arg3, String activityId, String param, String param_2, Map<String, String> paramSpm) {
    // An event name that matches no branch is ignored without any error.
    if ("updateNextProp".equals(name)) {
      UTStatHelper.getInstance().addNextPageProperties(paramSpm);
    } else if ("click".equals(name)) {
      // Click and exposure need a control name in arg3; when NumberParser.isEmpty reports it
      // empty, nothing is sent.
      if (NumberParser.isEmpty(arg3)) {
        return;
      }
      // paramSpm is changed in place and then read for its spm keys, so it must be non-null on
      // this path.
      addSpmProperties(paramSpm);
      UTStatControl control = new UTStatControl();
      // Each spm part is read from its own key; a missing key leaves that part null.
      control.setSpmA(paramSpm.get("spma"));
      control.setSpmB(paramSpm.get("spmb"));
      control.setSpmC(paramSpm.get("spmc"));
      control.setSpmD(paramSpm.get("spmd"));
      control.setPageName(page);
      control.setControlName(arg3);
      UTStatHelper.getInstance().statControl(control, paramSpm);
    } else if ("expose".equals(name)) {
      if (NumberParser.isEmpty(arg3)) {
        return;
      }
      addSpmProperties(paramSpm);
      UTStatControl control = new UTStatControl();
      control.setSpmA(paramSpm.get("spma"));
      control.setSpmB(paramSpm.get("spmb"));
      control.setSpmC(paramSpm.get("spmc"));
      control.setSpmD(paramSpm.get("spmd"));
      control.setPageName(page);
      control.setControlName(arg3);
      UTStatHelper.getInstance().exposure(control, paramSpm);
    } else if ("custom".equals(name)) {
      // count becomes the event id, and activityId, param and param_2 fill the three string slots
      // of sendCustomAdver in that order.
      sendCustomAdver(page, count, activityId, param, param_2, paramSpm);
    } else if ("enter".equals(name)) {
      UtStatPageInfo mUtStatPageInfo = new UtStatPageInfo();
      mUtStatPageInfo.pageName = page;
      // A null paramSpm is allowed here; the page is then entered with only its name.
      if (paramSpm != null) {
        String spmCnt = paramSpm.get("spm-cnt");
        if (!NumberParser.isEmpty(spmCnt)) {
          // spm-cnt is split on dots and its first two parts become spmA and spmB, so "x.y.z"
          // gives spmA "x" and spmB "y"; a value with no dot leaves both unset.
          String[] args = spmCnt.split("\\.");
          if (args != null && args.length >= 2) {
            mUtStatPageInfo.spmA = args[0];
            mUtStatPageInfo.spmB = args[1];
          }
        }
      }
      UTStatHelper.getInstance().enter(mUtStatPageInfo, paramSpm, true);
    }
  }

  @Override
  public final void onCustomEvent(String page, int eventId, String arg2, String activityId, String param, Map<String, String> paramSpm) {
    sendCustomAdver(page, eventId, arg2, activityId, param, paramSpm);
  }

  @Override
  public final void onPageAppear(String page, Map<String, String> paramSpm) {
    // Page info is built the same way as for the "enter" event, but pageAppear is reported
    // instead.
    UtStatPageInfo mUtStatPageInfo = new UtStatPageInfo();
    mUtStatPageInfo.pageName = page;
    if (paramSpm != null) {
      String spmCnt = paramSpm.get("spm-cnt");
      if (!NumberParser.isEmpty(spmCnt)) {
        String[] args = spmCnt.split("\\.");
        if (args != null && args.length >= 2) {
          mUtStatPageInfo.spmA = args[0];
          mUtStatPageInfo.spmB = args[1];
        }
      }
    }
    UTStatHelper.getInstance().pageAppear(mUtStatPageInfo, paramSpm, true);
  }

  @Override
  public final void onPageDisappear() {
    UTStatHelper.getInstance().pageDisappear(true);
  }

  @Override
  public final void updatePageUtparam(Object pageObj, String utParam) {
    UTAnalytics.getInstance().getDefaultTracker().updatePageUtparam(pageObj, utParam);
  }

  @Override
  public final void updateNextPageUtparam(String paramString) {
    UTAnalytics.getInstance().getDefaultTracker().updateNextPageUtparam(paramString);
  }

  private static void addSpmProperties(Map properties) {
    // A null or empty map is left untouched, so events without spm data get no referrer keys.
    if (properties != null && properties.size() > 0) {
      String preSpmUrl = UTPageHitHelper.getInstance().getLastCacheKeySpmUrl();
      Map SpmUrl = StatGlobalInfo.getInstance().getCurrentPageProperties();
      if (SpmUrl != null) {
        // spm-url is copied only when the current page has properties; spm-pre is always added,
        // even when it is null.
        properties.put("spm-url", SpmUrl.get("spm-url"));
      }
      properties.put("spm-pre", preSpmUrl);
    }
  }

  private void sendCustomAdver(String page, int eventId, String arg2, String activityId, String param, Map<String, String> paramSpm) {
    // A negative id falls back to 19999, so -1 becomes 19999 while 0 is kept.
    if (eventId < 0) {
      eventId = 19999;
    }
    addSpmProperties(paramSpm);
    UTStatHelper.getInstance().customAdver(page, eventId, arg2, activityId, param, paramSpm);
  }

  // No serialized fields: every value is skipped.
  public final void readFields(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedJsonReader)
      throws IOException
  {
    reader.beginObject();

    while (reader.hasNext())
    {
      optimizedJsonReader.nextFieldIndex(reader);
      reader.skipValue();
    }

    reader.endObject();
  }

}
