/*
 * Builds the controller for an id, using the given environment.
 */
package com.uc.framework.core;

/**
 * Controller 工厂接口
 */
public interface IControllerFactory {

    AbstractController createControllerByID(BaseEnv pBaseEnv, int nControllerID);
}
