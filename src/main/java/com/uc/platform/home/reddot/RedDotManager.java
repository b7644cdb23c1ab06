package com.uc.platform.home.reddot;

import com.uc.util.base.text.NumberParser;

/**
 * The message tab's red dot: the unread count that the last "update_home_message_tab_bubble"
 * message put on the tab's bubble (0 when none, or when the bubble shows no number).
 */
public final class RedDotManager {

    /**
     * Volatile so a read on any thread sees the last written count.
     */
    private static volatile int messageRedDot;

    private RedDotManager() {
    }

    public static void onMessageBubble(String bubbleText) {
        // Text that is no number, such as an empty bubble, gives 0.
        messageRedDot = NumberParser.parseInt(bubbleText, 0);
    }

    public static int getMessageRedDot() {
        return messageRedDot;
    }
}
