/*
 * Reads worker feature switches and one delay from ConfigService on each call without caching, so
 * config changes take effect on the next read. Each boolean switch is on only when its parameter
 * equals "1", and each defaults to "1" when unset.
 */
package com.uc.application.plworker;

import com.uc.base.module.service.Services;
import com.uc.util.base.text.NumberParser;

public final class PlWorkerEnv {

    public static boolean isDebug() {
        return Services.get(ConfigService.class).isDebug();
    }

    public static boolean isStartOptEnabled() {
        return "1".equals(Services.get(ConfigService.class).getParam("appworker_enable_start_opt", "1"));
    }

    public static boolean isBindChannelOptEnabled() {
        return "1".equals(Services.get(ConfigService.class).getParam("appworker_enable_bind_chanel_opt", "1"));
    }

    public static long getFlagCheckDelayTime() {
        // Defaults to "3000"; 0L is the fallback passed to NumberParser for text it can't parse.
        return NumberParser.parseLong(Services.get(ConfigService.class).getParam("worker_flag_check_delay_time", "3000"), 0L);
    }

    public static boolean isUtSenderOptEnabled() {
        return "1".equals(Services.get(ConfigService.class).getParam("appworker_enable_opt_ut_sender", "1"));
    }

    public static boolean isOnMessageOptEnabled() {
        return "1".equals(Services.get(ConfigService.class).getParam("appworker_enable_on_message_opt", "1"));
    }
}
