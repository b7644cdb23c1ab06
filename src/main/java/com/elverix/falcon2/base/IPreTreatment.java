/*
 * Lifecycle hooks that receive a FalconNative instance at init, on config updates and at destroy,
 * plus a setter that hands over an IEventQueue.
 */
package com.elverix.falcon2.base;

import com.elverix.falcon2.cport.FalconNative;

public interface IPreTreatment {
    void init(FalconNative falconNative);

    void destroy(FalconNative falconNative);

    void updateConfig(FalconNative falconNative);

    void setEventQueue(IEventQueue eventQueue);
}
