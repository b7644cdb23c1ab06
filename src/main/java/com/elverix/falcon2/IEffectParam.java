/*
 * Contract for an effect parameter that holds a value set by callers and later writes it to the
 * engine for a given effect id.
 */
package com.elverix.falcon2;

import com.elverix.falcon2.cport.FalconNative;

public interface IEffectParam<T> {

    void set(T value);

    void update(long effectId, FalconNative falconNative);
}
