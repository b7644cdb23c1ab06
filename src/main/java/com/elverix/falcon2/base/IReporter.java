/*
 * Event sink for reports tagged with an action code and a level; the action codes it declares are
 * listed below.
 */
package com.elverix.falcon2.base;

public interface IReporter {
    void onEvent(int action, int level, String data);

    int ACTION_SET_EFFECT = 0x00001001;
    int ACTION_ERROR_REPORT = 0x00002001;
    int ACTION_SET_BG_MUSIC = 0x00004001;
}
