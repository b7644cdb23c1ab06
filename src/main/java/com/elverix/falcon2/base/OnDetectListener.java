/*
 * Detection callback that delivers an untyped origin object, with a query about whether the
 * original image is needed.
 */
package com.elverix.falcon2.base;

public interface OnDetectListener {

    boolean isNeedOriginImage();

    void onDetect(Object origin);
}
