// Stand-in for the Apollo SDK's player config (com.uc.apollo.media.base.Config; Apollo media SDK, not served):
// the switches the backends read, from the app's Apollo global options (Settings.setGlobalOption).
package com.uc.apollo.media.base;

import com.uc.apollo.Settings;

public final class Config {
    private Config() {
    }

    /** Whether the system player is released and made again, instead of retargeted, when its surface changes. */
    public static boolean shouldResetSystemMediaPlayerBeforeChangeSurface() {
        return "true".equals(Settings.getGlobalOption("rw.global.reset_system_player_on_surface_change"));
    }
}
