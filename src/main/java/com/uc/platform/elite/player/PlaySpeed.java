/*
 * Six fixed playback rates from 0.75 to 3.0. toString prints the float, so X125 shows as "1.25"
 * and X100 as "1.0".
 */
package com.uc.platform.elite.player;

/**
 * 播放倍速；value 是交给播放器 "rw.instance.set_playback_speed" 的倍数，toString 是界面上显示的倍数。
 */
public enum PlaySpeed {
    X75(0.75f),
    X100(1.0f),
    X125(1.25f),
    X150(1.5f),
    X200(2.0f),
    X300(3.0f);

    public final float value;

    PlaySpeed(float value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
