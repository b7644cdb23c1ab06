/*
 * CMS update callback that reports the result through the presenter's current view. It shows a
 * fixed message on completion, or one that contains the failure code and message.
 */
package com.uc.platform.toolbox.cms;

import com.uc.sdk.cms.listener.CMSUpdateCallback;

public final class CMSTestPresenter$4 implements CMSUpdateCallback {
    final CMSTestPresenter presenter;

    public CMSTestPresenter$4(CMSTestPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onComplete() {
        presenter.getView().showMessage("更新成功");

    }

    @Override
    public final void onFail(String code, String msg) {
        presenter.getView().showMessage("更新失败: code=" + code + ", msg=" + msg);
    }

}
