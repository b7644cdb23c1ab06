/*
 * Implements the engine interface with no engine behind it. FalconBuilder wraps it in Falcon when
 * the SDK is not initialized, so callers can make the same calls without checks. Every method does
 * nothing, except that setEffect returns 0, glProcess hands back the input texture and getState
 * returns one State that nothing fills.
 */
package com.elverix.falcon2;

import com.elverix.falcon2.base.IClock;

public class EmptyFalcon implements IFalcon {

    private State state = new State();

    @Override
    public int setEffect(String effectPath) {
        return 0;
    }

    @Override
    public void addEffect(String effectPath) {

    }

    @Override
    public void addEffect(Effect effect) {

    }

    @Override
    public void setBeautyParam(BeautyParam param) {
    }

    @Override
    public void removeEffect(String effect) {

    }

    @Override
    public void disableEffect(String effect, boolean disable) {

    }

    @Override
    public void setParam(int p, int v) {

    }

    @Override
    public void setEffectPosition(String effect, float x, float y, float z) {

    }

    @Override
    public void setTimer(IClock clock) {

    }

    @Override
    public int glProcess(int textureId, int width, int height, int encodeTexId) {
        // Nothing is drawn: the input texture is the result.
        return textureId;
    }

    @Override
    public void glDestroy() {

    }

    @Override
    public State getState() {
        return state;
    }

    @Override
    public void init() {

    }

    @Override
    public void restart() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }
}
