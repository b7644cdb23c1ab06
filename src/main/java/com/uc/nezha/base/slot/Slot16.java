/*
 * Abstract EventDispatcher base that passes 16 to the superclass constructor.
 */
package com.uc.nezha.base.slot;

public abstract class Slot16 extends EventDispatcher {

    public Slot16()  {
        super(16);
    }

}
