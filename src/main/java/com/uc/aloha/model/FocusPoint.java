package com.uc.aloha.model;

/**
 * A point on the edited video's canvas (the centre of a label's focus dot), in pixels.
 */
public class FocusPoint {
    /**
     * Both start at 0; no range is checked.
     */
    public float mX;
    public float mY;
}
