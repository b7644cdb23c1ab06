/*
 * Storage file name and keys for the saved channel, bid and user activation timestamp values.
 */
package com.uc.platform.service.module.constant;

public interface ChannelConst {
    String CHANNEL_SP_FILE = "channel_sp_file";
    String KEY_CHANNEL_CH = "key_channel_ch";
    String KEY_CHANNEL_BID = "key_channel_bid";
    String KEY_USER_ACTIVE_TIMESTAMP = "channel_user_active_timestamp";
}
