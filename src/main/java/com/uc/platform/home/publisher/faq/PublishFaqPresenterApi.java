/*
 * Marker presenter type for the FAQ editor, adding nothing further.
 */
package com.uc.platform.home.publisher.faq;

import com.uc.platform.framework.mvp.MvpContract;

public interface PublishFaqPresenterApi extends MvpContract.Presenter {
}
