/*
 * Presenter type for the CMS page that adds nothing to MvpContract.Presenter.
 */
package com.uc.platform.toolbox.cms;

import com.uc.platform.framework.mvp.MvpContract;

public interface CMSPresenter extends MvpContract.Presenter {
}
