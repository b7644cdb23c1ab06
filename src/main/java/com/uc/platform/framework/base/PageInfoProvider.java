/*
 * Supplies the page info that PageDelegate reports for show and hide.
 */
package com.uc.platform.framework.base;

import com.uc.base.usertrack.viewtracker.pageview.UtStatPageInfo;

public interface PageInfoProvider {

  UtStatPageInfo getUtStatPageInfo();
}
