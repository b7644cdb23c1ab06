/*
 * Abstract EventDispatcher base that passes 8 to the superclass constructor.
 */
package com.uc.nezha.base.slot;

public abstract class Slot8 extends EventDispatcher {
    public Slot8() {
        super(8);
    }
}
