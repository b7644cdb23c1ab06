/*
 * Presenter for the guide screen. It records the guide as shown when created and again on
 * completion. On completion it also sends user_guide_complete through EventDispatcher and closes
 * the view. Incoming messages are ignored.
 */
package com.uc.platform.app.business.userguide;

import android.os.Bundle;

import com.uc.platform.framework.events.EventDispatcher;
import com.uc.platform.framework.mvp.BasePresenter;
import com.uc.platform.framework.mvp.MessageController;

public class UserGuidePresenter extends BasePresenter<UserGuideContract.View, MessageController>
  implements UserGuidePresenterApi {

  @Override
  public void onCreate() {
    UserGuideUtil.markUserGuideShown();
  }


  @Override
  public void onGuideComplete() {
    EventDispatcher.getInstance().send("user_guide_complete");
    UserGuideUtil.markUserGuideShown();
    getView().close();
  }


  @Override
  public void onMessage(String messageType, Bundle extra) {
  }
}
