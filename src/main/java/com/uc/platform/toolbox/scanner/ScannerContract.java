package com.uc.platform.toolbox.scanner;

import com.uc.platform.framework.mvp.MvpContract;

public interface ScannerContract extends MvpContract {

    /**
     * Adds no scanner-specific view methods beyond the base View2 contract.
     */
    interface View2 extends MvpContract.View2 {
    }
}
