package com.uc.framework.core;

import android.util.SparseArray;

/**
 * 按 ID 管理 Controller：第一次用到时由 {@link IControllerFactory} 创建，之后每个 ID 只有一个实例。
 */
public class ControllerCenter {

    private final BaseEnv mEnvironment;

    private final IControllerFactory mFactory;

    private final SparseArray<AbstractController> mControllers = new SparseArray<>();

    public ControllerCenter(BaseEnv environment, IControllerFactory factory) {
        mEnvironment = environment;
        mFactory = factory;
    }

    /**
     * Returns the controller of the ID, made by the factory the first time; null when the factory makes none.
     */
    public AbstractController findOrCreateControllerByID(int controllerId) {
        // The factory call happens under the lock, so concurrent callers get one instance per ID.
        // A null from the factory is not stored, so the next call asks again.
        synchronized (mControllers) {
            AbstractController controller = mControllers.get(controllerId);
            if (controller == null) {
                controller = mFactory.createControllerByID(mEnvironment, controllerId);
                if (controller != null) {
                    mControllers.put(controllerId, controller);
                }
            }
            return controller;
        }
    }
}
