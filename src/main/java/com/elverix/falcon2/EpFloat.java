/*
 * A float effect parameter with a dirty flag. set stores the value and raises the flag, and update
 * writes it once to the engine under its key and name for the given effect id. Passing a null
 * Float to set throws NullPointerException on unboxing.
 */
package com.elverix.falcon2;

import com.elverix.falcon2.cport.FalconNative;

class EpFloat implements IEffectParam<Float> {

    private boolean needUpdate = false;
    protected String key;
    protected String name;
    protected float value;

    public EpFloat(String key, String name) {
        this.key = key;
        this.name = name;
    }

    @Override
    public void set(Float value) {
        this.value = value;
        needUpdate = true;
    }

    @Override
    public void update(long effectId, FalconNative falconNative) {
        if (needUpdate) {
            falconNative.setEffectParam(effectId, key, name, value);
            needUpdate = false;
        }
    }
}
