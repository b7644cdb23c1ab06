/*
 * Pulls a push message's payload out of a notification-click Intent as a string and reports a
 * fixed source tag for messages from this channel. A null Intent, or any failure while reading the
 * extra, is logged and gives null.
 */
package com.uc.push.oppo;

import android.content.Intent;

import com.taobao.agoo.BaseNotifyClickActivity;
import com.uc.logging.Logger;

public final class OppoMessageParser
        implements BaseNotifyClickActivity.INotifyListener {

    @Override
    public final String parseMsgFromIntent(Intent intent) {

         if(intent == null) {
             Logger.e("OppoMsgParseImpl", "parseMsgFromIntent null", new Object[0]);
             return null;
         }

         String msg = null;
         try {
             // getStringExtra gives null when the Intent has no such extra.
             msg = intent.getStringExtra("oppo_payload");
             Logger.i("OppoMsgParseImpl", "parseMsgFromIntent", "msg", msg);
         } catch (Throwable e) {
             Logger.e("OppoMsgParseImpl", "parseMsgFromIntent", e, new Object[0]);
         }

         return msg;
     }

    @Override
    public final String getMsgSource() {
        return "oppo";
    }
}
