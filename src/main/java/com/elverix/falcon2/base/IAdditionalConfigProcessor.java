/*
 * Receiver for voice-changer settings, given as one string or as tone, level and rate.
 */
package com.elverix.falcon2.base;

public interface IAdditionalConfigProcessor {
    void configVoiceChanger(String json);

    void configVoiceChanger(float tone, float level, float rate);
}
