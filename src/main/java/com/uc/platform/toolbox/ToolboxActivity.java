/*
 * An activity whose initViews hook is empty, so it builds no views itself.
 */
package com.uc.platform.toolbox;

import com.uc.platform.framework.base.BaseActivity;

public class ToolboxActivity extends BaseActivity {

  @Override
  public final void initViews() {
  }
}
