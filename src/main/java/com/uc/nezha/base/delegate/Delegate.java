package com.uc.nezha.base.delegate;

/** Marker of the types DelegateRegistry keeps. */
public interface Delegate {
}
