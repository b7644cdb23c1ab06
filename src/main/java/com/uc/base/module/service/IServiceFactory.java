package com.uc.base.module.service;

/**
 * Makes the implementation of a service interface.
 */
public interface IServiceFactory {
    <T> T createService(Class<T> key);
}
