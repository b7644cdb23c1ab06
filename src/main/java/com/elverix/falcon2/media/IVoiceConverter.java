/*
 * Voice listener that also hands back an output byte array through getOutput.
 */
package com.elverix.falcon2.media;

import com.elverix.falcon2.base.OnVoiceListener;

public interface IVoiceConverter extends OnVoiceListener {
    byte[] getOutput();
}
