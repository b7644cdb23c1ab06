/*
 * Marker interface passed as the callback to nativeBWFilter; it declares no methods.
 */
package com.bririlin.quaramera.jni;

public interface IQurameraFilterCallBack {
}
