/*
 * Creates presenters by reflection from a view's generic type. ClassUtils.getGenericClass finds
 * the presenter class from the view class, then the controller class from the presenter class.
 * That controller is looked up in the ControllerCenter singleton, and the new presenter is
 * attached to the view and the controller. Every failure is logged and returns null rather than
 * throwing.
 */
package com.uc.platform.framework.mvp;

import androidx.annotation.NonNull;

import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.framework.controller.BaseController;
import com.uc.platform.framework.controller.ControllerCenter;
import com.uc.platform.framework.messaging.MessageReceiver;
import com.uc.platform.framework.util.ClassUtils;
import com.uc.util.base.log.LogUtils;

public final class PresenterFactory {

    /**
     * 创建 presenter 实例
     *
     * <pre>
     * 1.初始化Presenter,  获取 Presenter 泛型上绑定的 controller.
     *
     * </pre>
     */
    public static <T> T newPresenter(@NonNull TypedView view) {
        try {
            Class viewClz = view.getClass();
            // A null result stops creation here with a log and a null return.
            Class presenterClz = ClassUtils.getGenericClass(viewClz, BasePresenter.class);
            if (presenterClz == null) {
                LogUtils.e(
                    "BaseViewUtil",
                    viewClz.getSimpleName() + " newPresenter fail, get generic presenter class return null."
                );
                return null;
            }

            Class controllerClz = ClassUtils.getGenericClass(presenterClz, MessageReceiver.class);
            //query the controller bound to the presenter from controller center
            BaseController controller = null;
            if (controllerClz != null) {
                // The controller is only looked up, never created; a controller class not
                // registered in ControllerCenter leaves this null.
                controller = ControllerCenter.SingletonHolder.getInstance().getController(controllerClz);
            }
            if (controller == null) {
                // A missing controller is only logged: the presenter is still built and attached
                // with a null controller, so it receives no messages.
                LogUtils.e("BaseViewUtil", viewClz.getSimpleName() + " presenter not bind controller");
            }

            // The presenter class needs an accessible no-argument constructor; otherwise the
            // exception is caught below.
            BasePresenter presenter = (BasePresenter) presenterClz.newInstance();
            presenter.attach(view, controller);
            return (T) presenter;
        } catch (Throwable e) {
            PlatformLog.i("TAG",  "newPresenter fail: " +  LogUtils.getStackTraceString(e));
            LogUtils.e("BaseViewUtil", "newPresenter fail: " + LogUtils.getStackTraceString(e));
        }
        return null;
    }

}
