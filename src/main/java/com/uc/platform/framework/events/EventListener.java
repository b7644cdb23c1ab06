/*
 * Receives a named event together with a Bundle of its parameters.
 */
package com.uc.platform.framework.events;

import android.os.Bundle;

public interface EventListener {
   /**
    * Called on the main thread when events come through EventDispatcher; params may be null.
    */
   void onEvent(String event, Bundle params);
}
