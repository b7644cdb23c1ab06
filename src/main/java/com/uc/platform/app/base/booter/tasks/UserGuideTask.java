/*
 * Runs the user guide as a boot task that starts only when UserGuideUtil.shouldShowUserGuide() is
 * true. The constructor registers a listener with Watchers and calls setManualFinish(), and
 * finish() is called only from that listener's onGuideComplete.
 */
package com.uc.platform.app.base.booter.tasks;

import com.uc.platform.app.business.userguide.UserGuideCompleteView;
import com.uc.platform.app.business.userguide.UserGuideUtil;
import com.uc.platform.framework.booter.BooterTask;
import com.uc.platform.task.annotation.InitTask;
import com.uc.platform.watcher.Watchers;

@InitTask(taskId = "userGuide")
public class UserGuideTask extends BooterTask {

  private UserGuideCompleteView guideListener = new UserGuideCompleteView() {

    @Override
    public final void onGuideComplete() {
      finish();
    }
  };

  public UserGuideTask(String id) {
    super(id);
    Watchers.register(guideListener);
    setManualFinish();
  }

  @Override
  public final void run() {
    UserGuideUtil.launchUserGuide();
  }

  @Override
  public final boolean canStart() {
    return UserGuideUtil.shouldShowUserGuide();
  }
}
