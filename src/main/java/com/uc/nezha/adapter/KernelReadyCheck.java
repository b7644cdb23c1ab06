/*
 * Reports whether the web kernel is already usable, so kernel setup can be skipped.
 */
package com.uc.nezha.adapter;

public interface KernelReadyCheck {

    boolean isReady();
}
