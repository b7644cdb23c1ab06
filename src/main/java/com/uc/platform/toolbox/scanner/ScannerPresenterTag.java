/*
 * Marker type for the scanner presenter; it adds no members.
 */
package com.uc.platform.toolbox.scanner;

import com.uc.platform.framework.mvp.MvpContract;

public interface ScannerPresenterTag extends MvpContract.Presenter {
}
