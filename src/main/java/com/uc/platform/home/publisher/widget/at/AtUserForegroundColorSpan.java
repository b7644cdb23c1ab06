/*
 * Color span that also holds a mention's uid, nickname and original marker, so spans can become
 * markers again.
 */
package com.uc.platform.home.publisher.widget.at;

import android.text.style.ForegroundColorSpan;

public class AtUserForegroundColorSpan extends ForegroundColorSpan {
    public String uid;
    public String nickName;
    public String atContent;

    public AtUserForegroundColorSpan(int color) {
        super(color);
    }
}
