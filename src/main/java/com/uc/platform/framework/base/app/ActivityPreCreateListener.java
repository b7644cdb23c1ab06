package com.uc.platform.framework.base.app;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Activity生命周期回调，首个 Activity 创建前的预处理
 */
public interface ActivityPreCreateListener {

  /**
   * Activity 创建前回调
   */
  void onBootActivityPreCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState);
}
