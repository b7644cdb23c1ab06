/*
 * Abstract EventDispatcher base that passes 1 to the superclass constructor.
 */
package com.uc.nezha.base.slot;

public abstract class Slot1 extends EventDispatcher {

    public Slot1()  {
        super(1);
    }

}
