/*
 * Turns fallback reason codes into readable names and sorts a process into one of three classes.
 * getFallbackReasonName resolves fixed codes through a switch. Any code from 100 up is read as an
 * event number plus 100 and is named through ProcessEvents.EventNames, while other codes without a
 * case are reported with their number. reasonCodes holds twelve codes in four triples (bind
 * timeout, bind failed, CC timeout, short life). Each triple is ordered Render, [I]Render, GPU,
 * which is the same order as classifyMode's results 0, 1 and 2.
 */
package com.uc.process;

/**
 * fallback 原因码及其可读名称。
 *
 * <p>大于等于 100 的原因码表示事件序号加 100，名称取自 {@link ProcessEvents}。
 */
public interface FallbackReason extends com.uc.base.ObfuscateClass {

    final class FallbackReasonTable {
        /**
         * Codes below 100 that have no case, such as 8 or 60, come back as "Unknown 8" or "Unknown
         * 60".
         */
        public static String getFallbackReasonName(int reason) {
            switch (reason) {
                case 2:
                    return "fallback";
                case 10:
                    return "retry";
                case 0:
                    return "app";
                case 46:
                    return "fallback(app)";
                case 27:
                    return "Q && linux >= 3.4.13";
                case 21:
                    return "android < 5.0";
                case 1:
                    return "build assign";
                case 44:
                    return "debug force";
                case 40:
                    return "test force";
                case 41:
                    return "try again";
                case 11:
                    return "multi open env";
                case 3:
                    return "metadata invalid";
                case 7:
                    return "invalid mode";
                case 5:
                    return "isolate metadata invalid";
                case 4:
                    return "core file not exists";
                case 6:
                    return "speed up";
                case 47:
                    return "isolate disable";
                case 45:
                    return "software rendering";
                case 38:
                    return "in sub process";
                case 48:
                    return "low end device";
                case 18:
                    return "mali gpu";
                case 23:
                    return "dex loader deps file not exists";
                case 24:
                    return "isolate so not exists";
                case 25:
                    return "isolate so in tmp dir";
                case 26:
                    return "360 sandbox";
                case 9:
                    return "fallback[metadata invalid]";
                case 42:
                    return "Render bind timeout";
                case 13:
                    return "Render bind failed";
                case 12:
                    return "Render CC timeout";
                case 14:
                    return "Render short life";
                case 39:
                    return "debug";
                case 43:
                    return "GPU bind timeout";
                case 16:
                    return "GPU bind failed";
                case 15:
                    return "GPU CC timeout";
                case 17:
                    return "GPU short life";
                case 50:
                    return "[I]Render bind timeout";
                case 51:
                    return "[I]Render bind failed";
                case 52:
                    return "[I]Render CC timeout";
                case 53:
                    return "[I]Render short life";
                case 99:
                    return "exception test";
                default:
                    // For example, 130 gives event 30, FALLBACK. The byte cast keeps only the low
                    // 8 bits, so 228 becomes -128 and 157 becomes 57; both lie outside the event
                    // table and return "UnknownEvent[...]".
                    if (reason >= 100) {
                        return ProcessEvents.EventNames.getEventName((byte) (reason - 100));
                    } else {
                        return "Unknown " + Integer.toString(reason);
                    }
            }
        }

        /**
         * 按进程类型与模式归类：GPU 进程（类型 1）为 2，TYPE_TWO 模式为 1，其余为 0。
         */
        static int classifyMode(int processType, int decidedMode) {
            // Type is checked before mode, so processType 1 with decidedMode 12 still yields 2
            // rather than 1.
            if (processType == 1) {
                return 2;
            }
            // Only 2 and 12 count here; modes 1 and 11 fall through to 0 like any other value.
            if (ProcessMode.ProcessModeChecks.isTypeTwo(decidedMode)) {
                return 1;
            }
            // Render (0), browser (-2) and any other non-GPU type end here when the mode is
            // neither 2 nor 12.
            return 0;
        }

        /** 绑定超时、绑定失败、CC 超时与短生命周期几类放弃原因码。 */
        static final int[] reasonCodes =
                new int[] {
                    42,
                    50,
                    43,
                    13,
                    51,
                    16,
                    12,
                    52,
                    15,
                    14,
                    53,
                    17,
                };

    }

}
