/*
 * Joins the MVP presenter role with OnGuideCompleteListener, so the activity can pass its
 * presenter straight to GuidePagerAdapter.
 */
package com.uc.platform.app.business.userguide;

import com.uc.platform.framework.mvp.MvpContract;

interface UserGuidePresenterApi extends
        GuidePagerAdapter.OnGuideCompleteListener,
        MvpContract.Presenter {

}
