/*
 * Holds fixed integer view identifiers, grouped in a nested class, so callers can use them as
 * constant lookup keys.
 */
package com.uc.application.plworker;

public final class ResIds {
   public static final class ViewIds {
      public static final int bg_webview_container_id = 2131296393;
      public static final int layermanager_canvas_innerview_id = 2131296983;
      public static final int layermanager_penetrate_webview_container_id = 2131296984;
   }
}
