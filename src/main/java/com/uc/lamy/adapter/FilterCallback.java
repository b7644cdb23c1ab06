/*
 * Marker interface with no methods; ServiceLocator holds an instance of it in filterCallback.
 */
package com.uc.lamy.adapter;

public interface FilterCallback {

}
