/*
 * Delegate base type that requires each subclass to supply a string key.
 */
package com.uc.nezha.base.delegate.impl;

import com.uc.nezha.base.delegate.Delegate;

public abstract class AbstractDelegate implements Delegate {

    public abstract String getKey();
}
