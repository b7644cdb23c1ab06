/*
 * A string effect parameter with a dirty flag. set stores the value and raises the flag, even when
 * the value is unchanged, and update writes it once to the engine under its key and name for the
 * given effect id before clearing the flag.
 */
package com.elverix.falcon2;

import com.elverix.falcon2.cport.FalconNative;

class EpString implements IEffectParam<String> {

    private boolean needUpdate = false;
    protected String key;
    protected String name;
    protected String value;

    public EpString(String key, String name) {
        this.key = key;
        this.name = name;
    }

    @Override
    public void set(String value) {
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
