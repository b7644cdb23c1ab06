/*
 * Turns one controller id into an event listener factory. Each create call asks the
 * ControllerCenter to find or create that controller, so the lookup happens when create is called,
 * not at construction.
 */
package com.uc.framework.core;

import com.uc.base.eventcenter.EventListener;
import com.uc.base.eventcenter.EventListenerFactory;

public class ControllerListenerFactory implements EventListenerFactory {

    private int mControllerId;

    private ControllerCenter mControllerCenter;

    public ControllerListenerFactory(ControllerCenter controllerCenter, int controller) {
        mControllerCenter = controllerCenter;
        mControllerId = controller;

    }

    @Override
    public EventListener create() {
        return mControllerCenter.findOrCreateControllerByID(mControllerId);
    }

}
