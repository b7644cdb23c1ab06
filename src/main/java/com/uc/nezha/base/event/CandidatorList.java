/*
 * ArrayList of event listeners carrying one mutable using flag, which is read and written through
 * isUseing and setUseing.
 */
package com.uc.nezha.base.event;

import java.util.ArrayList;

public class CandidatorList extends ArrayList<EventListener> {
    private boolean using = false;

    public boolean isUseing() {
        return using;
    }

    public void setUseing(boolean using) {
        this.using = using;
    }

}
