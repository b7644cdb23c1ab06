package com.elverix.falcon2;

import com.elverix.falcon2.cport.FalconNative;

/**
 * Integer engine parameter addressed by key and name; update sends the value only after a set,
 * once. The native side takes numeric unit parameters as float.
 */
class EpInt implements IEffectParam<Integer> {

    private boolean needUpdate = false;
    protected String key;
    protected String name;
    protected int value;

    public EpInt(String key, String name) {
        this.key = key;
        this.name = name;
    }

    @Override
    public void set(Integer value) {
        // A null value throws NullPointerException here, leaving the old value and flag.
        this.value = value;
        needUpdate = true;
    }

    @Override
    public void update(long effectId, FalconNative falconNative) {
        // Sends at most once per set; setting the same value again still sends.
        if (needUpdate) {
            falconNative.setEffectParam(effectId, key, name, value);
            needUpdate = false;
        }
    }
}
