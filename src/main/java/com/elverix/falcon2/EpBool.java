/*
 * A boolean effect parameter with a dirty flag. set stores the value and raises the flag, and
 * update sends it to the engine under its key and name, then clears the flag. Later updates send
 * nothing until the next set.
 */
package com.elverix.falcon2;

import com.elverix.falcon2.cport.FalconNative;

class EpBool implements IEffectParam<Boolean> {

    private boolean needUpdate = false;
    protected String key;
    protected String name;
    protected boolean value;

    @Override
    public void set(Boolean value) {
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
