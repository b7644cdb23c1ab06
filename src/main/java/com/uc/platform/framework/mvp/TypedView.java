package com.uc.platform.framework.mvp;

/**
 * 支持 Presenter 泛型的 View
 */
public interface TypedView<T extends BasePresenter> extends  MvpContract.MvpView {
}
