/*
 * OnVoiceListener whose two callbacks do nothing, so audio chunks and format notices are dropped.
 */
package com.elverix.falcon2.media;

import com.elverix.falcon2.base.OnVoiceListener;

public class EmptyVoiceListener  implements OnVoiceListener{

    @Override
    public void onVoice(byte[] data, long timestamp, boolean first) {

    }

    @Override
    public void onVoiceInfoChanged(int rate, int channel, int format) {

    }
}
