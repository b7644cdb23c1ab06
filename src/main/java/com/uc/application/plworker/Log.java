/*
 * Static logging helpers for worker code. logToAppWorkerLog hands its message to whatever
 * ConfigService is registered with Services.
 */
package com.uc.application.plworker;

import com.uc.base.module.service.Services;

public final class Log {
   public static void debug(String tag, String message) {
      new StringBuilder().append(tag).append(" ").append(message);
   }

   public static void error(String tag, Throwable exception) {
      new StringBuilder().append(tag).append(" ").append(exception.toString());
   }

   public static void error(String tag, String message) {
      new StringBuilder().append(tag).append(" ").append(message);
   }

   /**
    * Does nothing when ConfigService is not registered; otherwise it writes under the AppWorkerLog
    * tag.
    */
   public static void logToAppWorkerLog(String message) {
      // Looked up on every call instead of cached, so a service registered later is still picked
      // up.
      ConfigService configService = Services.get(ConfigService.class);
      if (configService != null) {
         configService.log("AppWorkerLog", message);
      }

   }
}
