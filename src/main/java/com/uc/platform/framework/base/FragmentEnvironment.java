/*
 * Contract a managed fragment uses to reach its current activity, navigate to a URL and send
 * events with request data.
 */
package com.uc.platform.framework.base;

import android.app.Activity;
import android.os.Bundle;

import com.uc.platform.framework.events.EventSender;

public interface FragmentEnvironment extends EventSender {

    Activity getCurrentActivity();

    void navigate(String url, Bundle requestData, Bundle options);

    void sendEvent(String url, Bundle requestData);

}
