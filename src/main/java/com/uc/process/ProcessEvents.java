/*
 * Defines the event table used for event logging and for naming reasons. eventNames holds 57
 * events as flat pairs, abbreviation first and name second. EventRingBuffer reads the even slot to
 * build compact histories. getEventName reads the odd slot for full names, which FallbackReason
 * also uses for codes of 100 and above.
 */
package com.uc.process;

/**
 * 进程管理会发生的事件。
 * 事件表按 (缩写, 名称) 两项一组存放，事件序号 n 对应下标 2n 与 2n+1。
 */
public interface ProcessEvents extends com.uc.base.ObfuscateClass {

    /**
     * 事件序号到名称的查表。
     */
    final class EventNames {
        /**
         * Position defines the event numbers, so inserting or moving a pair renumbers every later
         * event and changes what stored numbers decode to. EventRingBuffer also asserts events no
         * higher than 56. Each abbreviation is one character, so a history string has one
         * character per event. Examples: 0 is START (A), 30 is FALLBACK (e), 33 is KILL (h), and
         * 56 is END (0).
         */
        public static String[] eventNames =
                new String[] {
                    "A",
                    "START",
                    "B",
                    "WARM_UP",
                    "C",
                    "ATTACHED_TO_AWCONTENTS",
                    "D",
                    "BIND",
                    "E",
                    "BINDING",
                    "F",
                    "BIND_TIMEOUT",
                    "G",
                    "BIND_FAILED",
                    "H",
                    "CONNECTED_A",
                    "I",
                    "CONNECTED_B",
                    "J",
                    "CONNECTED_C",
                    "K",
                    "GEPSI_FAILED",
                    "L",
                    "PRE_SETUP",
                    "M",
                    "PRE_SETUP_FA",
                    "N",
                    "PRE_SETUP_FB",
                    "O",
                    "SET_CRASH_FD",
                    "P",
                    "SET_CRASH_FD_F",
                    "Q",
                    "BIND_TO_CALLER",
                    "R",
                    "CONNECT_COMPLETE",
                    "S",
                    "BIND_TO_CALLER_FA",
                    "T",
                    "BIND_TO_CALLER_FB",
                    "U",
                    "UNBIND",
                    "V",
                    "DIS_CONNECTED_A",
                    "W",
                    "DIS_CONNECTED_B",
                    "X",
                    "SETUP_CONNECTION",
                    "Y",
                    "SETUP_CONNECTION_PENDING",
                    "Z",
                    "SETUP_CONNECTION_COMPLETE_A",
                    "a",
                    "SETUP_CONNECTION_FA",
                    "b",
                    "SETUP_CONNECTION_FB",
                    "c",
                    "GIVE_UP",
                    "d",
                    "RETRY",
                    "e",
                    "FALLBACK",
                    "f",
                    "DETACHED_FROM_AWCONTENTS",
                    "g",
                    "STOP",
                    "h",
                    "KILL",
                    "i",
                    "PROCESS_READY",
                    "j",
                    "PROCESS_GONE",
                    "k",
                    "NORMAL_TERMINATION",
                    "l",
                    "RENDER_CHANNEL_CONNECTED",
                    "m",
                    "CRASH",
                    "n",
                    "GPU_CHANNEL_CONNECTED",
                    "o",
                    "PRE_SETUP_F",
                    "p",
                    "BIND_TO_CALLER_F",
                    "q",
                    "CHANNEL_CONNECT_TIMEOUT",
                    "r",
                    "LAUNCHER_TIMEOUT",
                    "s",
                    "MONITOR_LAUNCHER_TIMEOUT",
                    "t",
                    "HANDLE_EXCEPTION",
                    "u",
                    "SHOULD_FALLBACK_TO_SINGLE_PROCESS_CUZ_SHORT_LIFE",
                    "v",
                    "FALLBACK_TO_SINGLE_PROCESS_CUZ_SHORT_LIFE",
                    "w",
                    "SETUP_CONNECTION_COMPLETE_B",
                    "x",
                    "SETUP_CONNECTION_COMPLETE_C",
                    "y",
                    "",
                    "z",
                    "SHOULD_FALLBACK_TO_SINGLE_PROCESS_CUZ_APP_SET",
                    "1",
                    "FALLBACK_TO_SINGLE_PROCESS_CUZ_APP_SET",
                    "2",
                    "BEFORE_SUICIDE_CUZ_SHORT_LIFE",
                    "3",
                    "ATTACHED_TO_PROC_HOST",
                    "4",
                    "DETACHED_FROM_PROC_HOST",
                    "0",
                    "END",
                };
        public static String getEventName(int event) {
            // The bound is the pair count, 114 / 2 = 57, so valid events run from 0 to 56. Values
            // such as -1 or 57 return "UnknownEvent[-1]" or "UnknownEvent[57]" instead of
            // throwing.
            if (event < 0 || event >= EventNames.eventNames.length / 2) {
                return "UnknownEvent["+event+"]";
            }

            int eventName = event;
            // The odd slot holds the full name; event 33 reads index 67, "KILL".
            return EventNames.eventNames[eventName*2+1];
        }
    }
}
