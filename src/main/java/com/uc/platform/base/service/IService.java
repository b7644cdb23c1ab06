package com.uc.platform.base.service;

/**
 * Marker of the services that PlatformInnerAPI keeps by their interface class.
 */
public interface IService {
}
