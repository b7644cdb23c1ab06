/*
 * Controllable clock that adds init, adjust, pause and resume to ITime's update/read pair.
 */
package com.elverix.falcon2.base;

public interface IClock extends ITime{
    void init();
    void adjust(long time);
    void pause();
    void resume();
}
