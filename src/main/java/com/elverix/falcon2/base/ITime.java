/*
 * Time source split into update(), which refreshes the reading, and time(), which returns it.
 */
package com.elverix.falcon2.base;

public interface ITime {
    void update();
    long time();
}
