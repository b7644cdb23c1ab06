package com.uc.platform.toolbox.scanner;

import com.uc.platform.framework.mvp.MvpContract;

public interface ScannerContract extends MvpContract {

    /**
     * Adds no scanner-specific view methods beyond the base MvpView contract.
     */
    interface View extends MvpContract.MvpView {
    }
}
