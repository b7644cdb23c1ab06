/*
 * No-op IAdditionalConfigProcessor that accepts both voice-changer configuration calls and ignores
 * them.
 */
package com.elverix.falcon2.base;

public class DefaultAdditionalConfigProcessor implements IAdditionalConfigProcessor {
    @Override
    public void configVoiceChanger(String config) {
    }

    @Override
    public void configVoiceChanger(float tone, float level, float rate) {
    }
}
