/*
 * Four boot kinds, cold or warm, normal or third-party; isColdBoot covers both cold ones.
 */
package com.uc.platform.framework.booter;

/**
 * 启动类型
 */
public enum BootType {
    COLD_NORMAL,    //冷启动正常
    COLD_THIRD,     //第三方触发的冷启动
    WARM_NORMAL,    //温启动正常
    WARM_THIRD;     //第三方触发的温启动

    public final boolean isColdBoot(){
        return this.ordinal() == COLD_THIRD.ordinal()
                || this.ordinal()== COLD_NORMAL.ordinal();
    }
}
