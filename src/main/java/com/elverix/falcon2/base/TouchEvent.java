/*
 * Plain mutable holder for one touch: an action type and x and y coordinates, handed to
 * FalconNative.cTouchEvent.
 */
package com.elverix.falcon2.base;

public class TouchEvent {
    public int actionType;
    public float x, y;
}
